package unnamed

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat

/** Starts the older player notification from the session's metadata. */
object NotificationHelper {
    @JvmStatic
    fun createBuilder(context: Context, session: MediaSessionCompat, channelId: String): Builder {
        val builder = Builder(context, channelId)
        val metadata = session.controller.metadata
        if (metadata != null) {
            builder.setContentTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
            builder.setContentText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
            builder.setLargeIcon(metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART))
        }
        builder.setContentIntent(session.controller.sessionActivity)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        return builder
    }

    /** A notification builder whose flags can be set one by one. */
    class Builder(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
        private var flagsOn = 0
        private var flagsOff = 0

        var showWhen: Boolean = true
            set(value) {
                field = value
                setShowWhen(value)
            }

        fun setFlag(mask: Int, value: Boolean) {
            if (value) {
                flagsOn = flagsOn or mask
                flagsOff = flagsOff and mask.inv()
            } else {
                flagsOff = flagsOff or mask
                flagsOn = flagsOn and mask.inv()
            }
        }

        override fun build(): android.app.Notification {
            val notification = super.build()
            notification.flags = (notification.flags or flagsOn) and flagsOff.inv()
            return notification
        }
    }
}
