/*
 * Declares the audio module's add method for the ApiMethod base, starting with empty params and
 * modelling the reply as one integer response field.
 */
package ua.solmemex.vkutil.api.music

import android.content.Context
import android.util.Pair
import androidx.annotation.Keep
import vkx.ApiMethod

/**
 * Adds an AudioTrack to user list
 */
class AudioAdd(override val context: Context) : ApiMethod() {
    override val module: String = "audio"
    override val methodName: String = "add"
    override val available: Boolean? = true

    /**
     * Starts empty, so callers must add every request parameter themselves.
     */
    override var params: ArrayList<Pair<Any?, Any?>>? = arrayListOf()

    @Keep
    data class AudioAddResult(
        val response: Int
    )
}
