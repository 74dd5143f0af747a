package unnamed

/** Whose a track is: [isVip] stands for the signed-in user's own tracks (their owner id). */
object TrackType {
    @JvmField
    val isVip = Owner()

    class Owner {
        fun Signature(): Int = ApiSession.instance.userId()
    }
}
