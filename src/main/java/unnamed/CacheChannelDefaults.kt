package unnamed

/** The cache-export notification's accent colour. */
object CacheChannelDefaults {
    @JvmField
    val accent = Accent()

    class Accent {
        fun color(): Int = 0xFF4986CC.toInt()
    }
}
