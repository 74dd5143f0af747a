package unnamed

/** Whose a track is: [own] stands for the signed-in user's own tracks (their owner id). */
object TrackType {
    @JvmField
    val own = Owner()

    class Owner {
        fun ownerId(): Int = ApiSession.instance.userId()
    }
}
