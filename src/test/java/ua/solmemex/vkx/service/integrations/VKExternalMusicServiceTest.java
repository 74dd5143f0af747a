/*
 * Checks the external service's bind gate on one instance: with the preference unset its own
 * action gets null, after the boolean preference is committed the same action gets an
 * ExternalBinder, and any other action still gets null.
 */
package ua.solmemex.vkx.service.integrations;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app gets the binder only with the setting on and the service's own bind action. */
@RunWith(RobolectricTestRunner.class)
public class VKExternalMusicServiceTest {

    @Test
    public void bindingFollowsTheSettingAndTheAction() {
        VKExternalMusicService service = Robolectric.setupService(VKExternalMusicService.class);
        Intent bind = new Intent("ru.sampledev.vkmusic.BIND_EXTERNAL_SERVICE");
        assertNull(service.onBind(bind));

        // commit() writes synchronously, and reusing the same service instance shows the setting
        // is read on each bind, not only at creation.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("external_service_enabled", true).commit();
        assertTrue(service.onBind(bind) instanceof VKExternalMusicService.ExternalBinder);
        assertNull(service.onBind(new Intent("other.action")));
    }
}
