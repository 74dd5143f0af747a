/*
 * Holds a direct-auth reply: user id and token, plus error, validation and captcha fields. Every
 * property is nullable, so any of them may be absent.
 */
package ua.solmemex.vkapi2.objects.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DirectAuthResponse(
    val userId: Long?,
    @JvmField val accessToken: String?,

    // Exception data (for example, for not filled captcha)
    val error: String?,
    val errorDescription: String?,
    val validationType: String?,
    val phoneMask: String?,
    val captchaSid: String?,
    val captchaImg: String?,
    val validationSid: String?,
)
