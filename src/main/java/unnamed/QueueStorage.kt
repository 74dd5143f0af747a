package unnamed

import android.content.Context
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.VKXApplication

/** The older player service's queue: the tracks (JSON) and the current index, in prefs "queue". */
class QueueStorage(context: Context) {
    private val prefs = context.getSharedPreferences("queue", Context.MODE_PRIVATE)
    private val adapter = VKXApplication.jsonFactory.adapter<List<AudioTrack>>(listType(AudioTrack::class.java))

    fun getQueue(): ArrayList<AudioTrack>? = prefs.getString("tracks", null)?.let { adapter.fromJson(it) }?.let { ArrayList(it) }

    fun getIndex(): Int = prefs.getInt("index", -1)

    fun saveIndex(index: Int) {
        prefs.edit().putInt("index", index).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
