package unnamed

/** Hears a loaded list; callers override the form they use. */
abstract class LoadCallback {
    open fun onLoaded(result: Any?) {}

    open fun onResult(result: Any?) {}
}
