package unnamed

/** Whether the user has premium. Nothing in the app grants it, so observers are told false. */
object Premium {
    @JvmField
    val state = State()

    class State {
        val value = false

        fun observe(observer: (Boolean) -> Unit) = observer(value)
    }
}
