/*
 * Turns an ApiMethod into an HTTP request. buildQuery adds v, lang and, when requiresToken is
 * true, the session access_token to the method's params, then joins all params into a query
 * string. execute builds the URL, sends it with the client user agent and returns the raw body
 * text. ApiError and GenericVKResponse describe how errors appear in replies.
 */
package ua.solmemex.vkapi.networking

import androidx.annotation.Keep

import java.util.Locale

import ua.solmemex.vkx.VKXApplication

import vkx.ApiMethod
import vkx.ApiSession
import vkx.ClientInfo
import vkx.RequestBuilder

class ApiTask(val method: ApiMethod) {
    fun buildQuery(): String {
        method.addParam("v", method.version())

        // Map the locale to a language the API supports, falling back to English
        val locale = Locale.getDefault()
        var lang = locale.language
        // For example, a device reporting uk sends ua, and kk sends kz; de matches none of the
        // prefixes below and sends en.
        if (lang == "uk") {
            lang = "ua"
        } else if (lang == "kk") {
            lang = "kz"
        } else if (lang.length < 2 || (!lang.startsWith("ru")
                        && !lang.startsWith("ua")
                        && !lang.startsWith("en")
                        && !lang.startsWith("pt")
                        && !lang.startsWith("kz"))) {
            lang = "en"
        }
        method.addParam("lang", lang)

        if (method.requiresToken()) {
            method.addParam("access_token", ApiSession.instance.accessToken())
        }

        val sb = StringBuilder()
        method.params.forEach { param ->
            sb.append(param.key)
            sb.append("=")
            sb.append(param.value)
            sb.append("&")
        }
        // Params a=1 and b=2 give a=1&b=2&, and removeSuffix trims that to a=1&b=2.
        return sb.removeSuffix("&").toString()
    }

    fun execute(): String {
        // For example, podcasts and getEpisodes give baseUrl +
        // method/podcasts.getEpisodes?v=...&lang=....
        val url = ApiSession.instance.baseUrl() + "method/" + method.section() + "." + method.method() + "?" + buildQuery()
        val request = RequestBuilder().apply {
            url(url)
            val userAgent = ClientInfo.userAgent
            headers().add("User-Agent", userAgent)
        }.build()
        val r = VKXApplication.client.newCall(request).execute().body()!!.string()
        return r
    }

    @Keep
    data class ApiError(val error_code: Int, val error_msg: String?)

    @Keep
    data class GenericVKResponse(val error: ApiError?, val execute_errors: List<ApiError>?) {

    }
}
