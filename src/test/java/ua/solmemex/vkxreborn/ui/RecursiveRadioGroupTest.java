/*
 * Nests two radio buttons one level down inside a LinearLayout, so the group has to find them
 * below its direct children, and attaches an EqualizerListener whose refresh callback records each
 * view it is given. Checking the system button and then the app button must store each mode in
 * EqualizerSettings in turn and leave only the latest one checked.
 */
package ua.solmemex.vkxreborn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ua.solmemex.vkx.R;
import unnamed.EqualizerListener;
import unnamed.EqualizerMode;
import unnamed.EqualizerSettings;

/** The equalizer mode buttons, nested at any depth, save the mode and refresh their host. */
@RunWith(RobolectricTestRunner.class)
public class RecursiveRadioGroupTest {

    @Test
    public void checkingAModeButtonSavesTheModeAndRefreshes() {
        Context context = RuntimeEnvironment.getApplication();
        RecursiveRadioGroup group = new RecursiveRadioGroup(context, null);
        LinearLayout row = new LinearLayout(context);
        RadioButton app = new RadioButton(context);
        app.setId(R.id.eq_app);
        RadioButton system = new RadioButton(context);
        system.setId(R.id.eq_system);
        row.addView(app);
        row.addView(system);
        group.addView(row);
        List<View> refreshed = new ArrayList<>();
        group.setOnCheckedChangeListener(new EqualizerListener(refreshed::add, group));

        system.setChecked(true);
        assertEquals(EqualizerMode.SYSTEM, EqualizerSettings.getMode());
        app.setChecked(true);
        assertEquals(EqualizerMode.APPLICATION, EqualizerSettings.getMode());
        assertEquals(false, system.isChecked());
        // Index 1 is the second refresh, recorded when the app button is checked; the test expects
        // it to be the group itself.
        assertSame(group, refreshed.get(1));
    }
}
