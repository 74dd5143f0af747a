/*
 * Exposes an external binder to other apps only when the `ExternalScopeBinder` setting is on and
 * the bind intent carries the expected action. Each binder runs its coroutines on the IO
 * dispatcher under its own supervisor job. It keeps an `AudioTrack` JSON adapter and the system
 * notification manager, and it builds ongoing progress notifications for cache export.
 */
package ua.solmemex.vkx.service.integrations

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.VKXApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.ExternalBinderBase
import unnamed.ServiceContextHolder
import androidx.core.app.NotificationCompat
import com.squareup.moshi.JsonAdapter
import unnamed.ExternalScopeBinder
import unnamed.CacheChannelDefaults
import kotlinx.coroutines.SupervisorJob

class VKExternalMusicService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        // This is checked on every bind, so turning the setting off makes new binds return null.
        if (!ExternalScopeBinder.setting.isOn()) return null
        return when {
            // Any other action, including a missing one, also yields null.
            intent.action == "ru.sampledev.vkmusic.BIND_EXTERNAL_SERVICE" -> ExternalBinder()
            else -> null
        }
    }

    /**
     * Each binder instance gets its own coroutine-style context built from a fresh
     * `SupervisorJob`.
     */
    class ExternalBinder : ExternalBinderBase(), CoroutineScope by CoroutineScope(
        SupervisorJob(null) +
        Dispatchers.IO
    ) {
        /**
         * The adapter is built once per binder from the application-wide Moshi factory, so it uses
         * whatever adapters that factory has registered.
         */
        val trackAdapter: JsonAdapter<AudioTrack> = VKXApplication.jsonFactory.adapter(AudioTrack::class.java)
        val contextHolder = ServiceContextHolder(VKXApplication.getAppContext())
        val notificationManager = VKXApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        /**
         * Returns the builder unbuilt, so the caller can adjust it before building and posting.
         * `setProgress(max, progress, false)` draws a determinate bar: progress 3 with max 10
         * fills 30%. The ongoing flag keeps the user from swiping the notification away.
         */
        fun createCacheNotification(title: String, progress: Int, max: Int): NotificationCompat.Builder {
            val notifyBuilder = NotificationCompat.Builder(
                VKXApplication.getAppContext(),
                "cacheChannel"
            )
            notifyBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
            notifyBuilder.setPriority(-1)
            notifyBuilder.setColor(CacheChannelDefaults.accent.color())
            notifyBuilder.setOngoing(true)
            notifyBuilder.setTicker("")
            notifyBuilder.setContentTitle("Экспорт кеша")
            notifyBuilder.setContentText(title)
            notifyBuilder.setProgress(max, progress, false)

            return notifyBuilder
        }
    }
}
