/*
 * Starts WidgetConfigurationActivity the way a widget host does and checks how it ends. Without
 * EXTRA_APPWIDGET_ID it must finish with RESULT_CANCELED. With id 42 it must report that id,
 * finish, and leave "42" in the themed_widgets string set of Preferences.prefs.
 */
package ua.solmemex.vkx.activity.wconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import unnamed.Preferences;

/** The activity a widget host starts to configure a new widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigurationActivityTest {
    private static WidgetConfigurationActivity start(Intent intent) {
        // setup() runs the activity's full start-up, so any choice it makes while starting can
        // already be read from its finishing state and result code.
        return Robolectric.buildActivity(WidgetConfigurationActivity.class, intent).setup().get();
    }

    @Test
    public void withoutAWidgetIdItCancels() {
        // An explicit intent carrying only the component, with no widget id extra.
        WidgetConfigurationActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), WidgetConfigurationActivity.class));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWidgetIsThemedAndTheActivityCloses() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(RuntimeEnvironment.getApplication(), WidgetConfigurationActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
        WidgetConfigurationActivity activity = start(intent);
        assertEquals(42, activity.getWidgetId());
        assertTrue(activity.isFinishing());
        Set<String> themed = Preferences.prefs.getStringSet("themed_widgets", null);
        // The id is stored as a string. Comparing with a one-element set means that 42 must be the
        // only themed widget recorded.
        assertEquals(Set.of("42"), themed);
    }
}
