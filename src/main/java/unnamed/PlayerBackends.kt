package unnamed

import android.os.Build

/** Android versions the code checks for. */
enum class ApiLevel(@JvmField val sdk: Int) {
    P(Build.VERSION_CODES.P)
}

object VersionCheck {
    @JvmStatic
    fun isAtLeast(level: ApiLevel): Boolean = Build.VERSION.SDK_INT >= level.sdk
}

/** What plays the audio, as far as the equalizer page is concerned. */
sealed class PlayerBackend

/** The player service with an equalizer on its audio session. */
object ProPlayerBackend : PlayerBackend()

/** Another engine's backend; [PlayerBackends.current] never answers it. */
object PremiumPlayerBackend : PlayerBackend()

/** Nothing plays, so there is no session to put an equalizer on. */
object UnsupportedPlayerBackend : PlayerBackend()

object PlayerBackends {
    val current: PlayerBackend
        get() = if (EqualizerManager.current()?.equalizer != null) ProPlayerBackend else UnsupportedPlayerBackend
}
