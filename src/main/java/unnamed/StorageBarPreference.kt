package unnamed

import android.content.Context
import android.graphics.Color
import android.text.format.Formatter
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.ui.StorageView

/**
 * The storage settings' bar: StorageView split into the music cache, the app cache (cache
 * directory and artwork) and the free space, measured each time the row is shown.
 */
class StorageBarPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
    init {
        layoutResource = R.layout.pref_storage_bar
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val music = StorageUtils.dirSize(StorageUtils.musicCacheDir)
        val app = StorageUtils.dirSize(context.cacheDir) + StorageUtils.dirSize(context.getDir("artworkCache", Context.MODE_PRIVATE))
        val free = context.filesDir.usableSpace
        (holder.findViewById(R.id.storage_bar) as StorageView).setDataItems(listOf(
            StorageView.DataItem(music, Color.rgb(0x1E, 0x88, 0xE5)),
            StorageView.DataItem(app, Color.rgb(0xFB, 0x8C, 0x00)),
            StorageView.DataItem(free, Color.rgb(0xBD, 0xBD, 0xBD))
        ))
        (holder.findViewById(R.id.storage_legend) as TextView).text = context.getString(R.string.storage_legend,
            Formatter.formatFileSize(context, music), Formatter.formatFileSize(context, app), Formatter.formatFileSize(context, free))
    }

    /** Measures again and redraws the bar (after the cache is measured or cleaned). */
    fun refresh() = notifyChanged()
}
