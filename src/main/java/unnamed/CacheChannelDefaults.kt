package unnamed

/** The cache-export notification's accent colour. */
object CacheChannelDefaults {
    @JvmField
    val yandex = Accent()

    class Accent {
        fun yandex(): Int = 0xFF4986CC.toInt()
    }
}
