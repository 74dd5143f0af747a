package unnamed

import android.os.Handler
import android.os.Looper
import com.squareup.moshi.Types
import okhttp3.FormBody
import okhttp3.Request
import ua.solmemex.vkapi2.internal.VKException
import ua.solmemex.vkapi2.internal.objects.SimpleVKResponse
import ua.solmemex.vkx.VKXApplication
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Sends API requests: POST {api base}method/{group.method} with the parameters form-encoded, the
 * saved token and the API version, then reads the reply's envelope {response, error}. An error in
 * the reply is thrown as VKException. A model of the whole body (one with its own "response"
 * field) is read from the whole body.
 */
object ApiClient {
    const val VERSION = "5.131"

    private val background = Executors.newCachedThreadPool()
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    @Throws(IOException::class, VKException::class)
    fun <T> executeBlocking(request: ApiRequest<T>): T {
        val session = ApiSession.instance
        val form = FormBody.Builder()
        for ((key, value) in request.params) form.add(key, value)
        if (!request.params.containsKey("access_token")) session.accessToken()?.let { form.add("access_token", it) }
        form.add("v", VERSION)
        val http = Request.Builder().url(session.baseUrl() + "method/" + request.fullMethod()).post(form.build()).build()
        val body = VKXApplication.client.newCall(http).execute().use { it.body!!.string() }
        return parse(request, body)
    }

    @JvmStatic
    @Throws(IOException::class, VKException::class)
    fun <T> parse(request: ApiRequest<T>, body: String): T {
        val moshi = VKXApplication.jsonFactory
        val raw = Types.getRawType(request.responseType)
        val wholeBody = raw.declaredFields.any { it.name == "response" }
        val envelopeType = Types.newParameterizedType(SimpleVKResponse::class.java, if (wholeBody) Any::class.java else request.responseType)
        val envelope = moshi.adapter<SimpleVKResponse<Any?>>(envelopeType).fromJson(body)
            ?: throw IOException("Empty reply to " + request.fullMethod())
        if (envelope.error != null) throw VKException(request.fullMethod(), envelope.error)
        @Suppress("UNCHECKED_CAST")
        return if (wholeBody) moshi.adapter<T>(request.responseType).fromJson(body) as T else envelope.response as T
    }

    /** Runs the request in the background; calls back on the main thread. */
    @JvmStatic
    fun <T> enqueue(request: ApiRequest<T>, onError: ((Throwable) -> Unit)?, onSuccess: (T) -> Unit) {
        background.execute {
            try {
                val result = executeBlocking(request)
                main.post { onSuccess(result) }
            } catch (e: Exception) {
                if (e is VKException) e.log() else Logger.error("ApiClient", request.fullMethod() + ": " + e)
                main.post { onError?.invoke(e) }
            }
        }
    }
}
