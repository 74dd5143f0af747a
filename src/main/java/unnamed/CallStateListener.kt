package unnamed

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import ua.solmemex.vkx.service.MediaPlaybackService

/** A ringing or active call pauses the older player service. */
class CallStateListener(private val service: MediaPlaybackService) : PhoneStateListener() {
    @Deprecated("PhoneStateListener")
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        if (state != TelephonyManager.CALL_STATE_IDLE) service.getTransportControls().pause()
    }
}
