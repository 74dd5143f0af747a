package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.preference.Preference
import ua.solmemex.vkxreborn.dialogs.slide.impl.ApplicationEqualizerSlideFragment

/** The playback settings' row that opens the app's equalizer panel over the screen. */
class AppEqualizerPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
    override fun onClick() {
        var context = context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        if (context is Activity) ApplicationEqualizerSlideFragment().show(context)
    }
}
