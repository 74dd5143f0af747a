/*
 * A plain holder: the caller finds and passes in the four views, and the fields are final, so a
 * binding always refers to the views it was made with.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import ua.solmemex.vkxreborn.dialogs.equalizer.ui.VerticalSeekBar;

/** The views of one equalizer knob (layout v6_eq2_knob). */
public final class EqualizerKnobBinding {
    public final LinearLayout root;
    public final TextView hz;
    public final VerticalSeekBar knob;
    public final TextView value;

    public EqualizerKnobBinding(LinearLayout root, TextView hz, VerticalSeekBar knob, TextView value) {
        this.root = root;
        this.hz = hz;
        this.knob = knob;
        this.value = value;
    }
}
