package unnamed

import android.os.Handler
import android.os.Looper
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import ua.solmemex.vkx.VKXApplication
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * The coroutine body of an upload: sends [request], reads the reply with [adapter] and hands it to
 * [onOk] on the main thread. A failure is thrown to the scope's error handler.
 */
class UploadTask<T>(
    private val scope: Any?,
    private val onOk: (T) -> Unit,
    private val request: Request,
    private val adapter: JsonAdapter<T>,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body = VKXApplication.client.newCall(request).execute().use {
            if (!it.isSuccessful) throw IOException("Upload failed: HTTP " + it.code)
            it.body!!.string()
        }
        val result = adapter.fromJson(body) ?: throw IOException("Empty upload reply")
        Handler(Looper.getMainLooper()).post { onOk(result) }
        return Unit
    }
}
