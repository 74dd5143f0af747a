/*
 * Checks the two update receivers by calling onReceive directly. After the package is replaced,
 * the changelog flag is set and the main activity starts. The installer status receiver shows a
 * toast with the installer's message on failure, and starts the confirmation intent when the user
 * must act.
 */
package ua.solmemex.otautil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ua.solmemex.otautil.receivers.AfterUpdateReceiver;
import ua.solmemex.vkx.activity.MainActivity;
import ua.solmemex.otautil.receivers.UpdaterReceiver;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class UpdateReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void afterAnUpdateTheChangelogIsForcedAndTheAppOpens() {
        new AfterUpdateReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(AppPrefs.preferences.getBoolean("ota_force_changelog", false));
        // getNextStartedActivity reads the launch the receiver made, which should target
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installerFailureShowsItsMessageAndPendingActionAsksTheUser() {
        new UpdaterReceiver().onReceive(app, new Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "disk full"));
        // The toast is a fixed line followed, after a newline, by EXTRA_STATUS_MESSAGE.
        assertEquals("The update could not be installed\ndisk full", ShadowToast.getTextOfLatestToast());

        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        new UpdaterReceiver().onReceive(app, new Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        // The started activity is the intent passed in EXTRA_INTENT, matched here by its action.
        assertEquals(confirm.getAction(), shadowOf(app).getNextStartedActivity().getAction());
    }
}
