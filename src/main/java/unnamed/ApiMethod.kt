package unnamed

import java.lang.reflect.Type

/**
 * A request named by its prefix and method name ("execute" and "removeAudioFromPlaylist"), or by
 * a path of its own.
 */
abstract class ApiMethod<T>(responseType: Type) : ApiRequest<T>(responseType) {

    open fun methodPrefix(): String = ""

    open fun methodName(): String = ""

    override fun getGroup() = methodPrefix()

    override fun getMethod() = methodName()

    fun param(key: String, value: String?) = addParam(key, value)

    fun intParam(key: String, value: Int) = addIntParam(key, value)
}
