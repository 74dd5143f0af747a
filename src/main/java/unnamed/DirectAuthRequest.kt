package unnamed

import android.os.Bundle
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import ua.solmemex.vkapi2.objects.auth.DirectAuthResponse
import ua.solmemex.vkx.VKXApplication
import java.util.concurrent.Callable

/**
 * Direct auth at the OAuth base: GET token with grant_type=password, the login, password and
 * captcha answer or two-factor code (the code "REQSMS" asks for it by SMS instead). A reply with an
 * error is thrown as OAuthException.
 */
class DirectAuthRequest<T>(private val params: AuthRequestParams) : Callable<DirectAuthResponse> {
    @Throws(Exception::class)
    override fun call(): DirectAuthResponse {
        val url = (ApiSession.instance.oauthUrl() + "token").toHttpUrl().newBuilder()
            .addQueryParameter("grant_type", "password")
            .addQueryParameter("username", params.login)
            .addQueryParameter("password", params.password)
            .addQueryParameter("2fa_supported", "1")
            .addQueryParameter("v", ApiClient.VERSION)
        params.captchaSid?.let { url.addQueryParameter("captcha_sid", it) }
        params.captchaKey?.let { url.addQueryParameter("captcha_key", it) }
        if (params.code == "REQSMS") url.addQueryParameter("force_sms", "1")
        else params.code?.let { url.addQueryParameter("code", it) }
        val body = VKXApplication.client.newCall(Request.Builder().url(url.build()).build()).execute().use { it.body!!.string() }
        val reply = VKXApplication.jsonFactory.adapter(DirectAuthResponse::class.java).fromJson(body)!!
        val error = reply.error ?: return reply
        val extras = Bundle()
        extras.putString("reason", reply.errorDescription)
        extras.putString("captcha_sid", reply.captchaSid)
        extras.putString("captcha_img", reply.captchaImg)
        extras.putString("phone_mask", reply.phoneMask)
        extras.putString("validation_type", reply.validationType)
        extras.putString("validation_sid", reply.validationSid)
        throw OAuthException(error, extras)
    }
}
