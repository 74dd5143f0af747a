/*
 * Checks the sheets the main screen raises: the changelog after a package update, an update
 * offered by a local update server, the migration popup for tracks in the old database, and the
 * trial sheet. Each test prepares its state first (a broadcast, a preference, a database row) and
 * only then builds its ScreenRun, because the sheets are expected to appear as the activity
 * starts. The await helper polls the fragment manager until a fragment of the asked type has a
 * view. off runs database work on a separate thread and blocks until it is done. tearDown closes
 * and clears both database singletons where one was opened.
 */
package ua.solmemex.vkxreborn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import local.update.UpdateServer;

import ua.solmemex.otautil.receivers.AfterUpdateReceiver;
import ua.solmemex.vkx.R;
import ua.solmemex.vkx.activity.AppActivity;
import ua.solmemex.vkxreborn.cache.CacheDatabase;
import ua.solmemex.vkxreborn.cache.migration.MigrationPopup;
import ua.solmemex.vkxreborn.cache.migration.MigrationPopupProgress;
import ua.solmemex.vkxreborn.db.Databases;
import ua.solmemex.vkxreborn.db.database.TrackDatabase;
import ua.solmemex.vkxreborn.dialogs.ota.ChangelogBottomSheet;
import ua.solmemex.vkxreborn.dialogs.ota.UpdaterBottomSheet;
import ua.solmemex.vkxreborn.dialogs.premium.TrialBottomSheet;
import ua.solmemex.vkxreborn.fragments.catalog.CatalogArtistFragment;
import unnamed.AppPrefs;
import unnamed.CacheFiles;

/** The small sheets as the main screen opens them (changelog after an update, cache migration, trial offer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class SmallSheetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ScreenRun run;

    @After
    public void tearDown() {
        run.stop();
        // Each database is closed and its instance set to null only if a test opened it.
        if (TrackDatabase.instance != null) {
            TrackDatabase.instance.close();
            TrackDatabase.instance = null;
        }
        if (CacheDatabase.Companion.getInstance() != null) {
            CacheDatabase.Companion.getInstance().close();
            CacheDatabase.Companion.setInstance(null);
        }
    }

    @Test
    public void afterAnUpdateTheNextStartShowsTheChangelogOnce() throws Exception {
        // Delivering MY_PACKAGE_REPLACED straight to the receiver records an update before the
        // activity is built.
        new AfterUpdateReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        run = new ScreenRun();
        ChangelogBottomSheet sheet = await(run.activity, ChangelogBottomSheet.class);
        assertEquals("VK X 1.0 (1)", ((TextView) sheet.requireView().findViewById(R.id.ch_desc)).getText().toString());
        assertEquals("- Offline cache with its own screens\n- Two-factor sign-in sheet",
                ((TextView) sheet.requireView().findViewById(R.id.added_content)).getText().toString());
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.ota_removed).getVisibility());
        // Showing the changelog clears "ota_force_changelog"; it is read with true as the default,
        // so a missing key fails too.
        assertFalse(AppPrefs.preferences.getBoolean("ota_force_changelog", true));

        // A second activity built on the same preferences must show no changelog, which proves it
        // is shown once.
        AppActivity next = Robolectric.buildActivity(AppActivity.class).setup().get();
        run.idle();
        assertTrue(sheets(next, ChangelogBottomSheet.class).isEmpty());
    }

    @Test
    public void newerVersionOnTheUpdateHostIsOfferedAndItsPackageGoesToTheInstaller() throws Exception {
        UpdateServer updates = new UpdateServer();
        try {
            // Points the update check at the local server's flavor.json; commit writes
            // synchronously, so the activity built next reads it.
            AppPrefs.preferences.edit().putString("ota_update_url", updates.baseUrl() + "flavor.json").commit();
            run = new ScreenRun();
            UpdaterBottomSheet sheet = await(run.activity, UpdaterBottomSheet.class);
            // The sheet's data carries the version the server offers, versionCode 2.
            assertEquals(2, sheet.data.versionCode);
            List<Boolean> finished = new java.util.ArrayList<>();
            // The callback records each session's result and runs on the main looper, so run.idle
            // in the loop below delivers it.
            app.getPackageManager().getPackageInstaller().registerSessionCallback(new PackageInstaller.SessionCallback() {
                @Override public void onCreated(int id) {}
                @Override public void onBadgingChanged(int id) {}
                @Override public void onActiveChanged(int id, boolean active) {}
                @Override public void onProgressChanged(int id, float progress) {}
                @Override public void onFinished(int id, boolean success) {
                    finished.add(success);
                }
            }, new android.os.Handler(android.os.Looper.getMainLooper()));
            sheet.requireView().findViewById(R.id.ota_update).performClick();
            // Polls up to about five seconds for a finished install session.
            for (int i = 0; i < 250 && finished.isEmpty(); i++) {
                Thread.sleep(20);
                run.idle();
            }
            // Exactly one session must have finished, and successfully.
            assertEquals(List.of(true), finished);
        } finally {
            updates.stop();
        }
    }

    @Test
    public void migrationPopupMovesTheOldTracksIntoTheCache() throws Exception {
        File local = new File(app.getFilesDir(), "old-3.mp3");
        Files.write(local.toPath(), new byte[] {1, 2, 3});
        off(() -> {
            // Inserts the old row (id 3, owner -202) into the tracks database; it runs through
            // off, on another thread.
            Databases.tracks(app).getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO tracks (artist, id, owner_id, title, duration, url, force_artwork, has_cached_lyrics, cached_index)"
                            + " VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
                    new Object[] {"Harbour Jazz", 3, -202, "Blue Pier", 200, "file://" + local.getPath()});
            return null;
        });
        run = new ScreenRun();
        MigrationPopup popup = await(run.activity, MigrationPopup.class);
        List<Fragment> opened = new java.util.ArrayList<>();
        // Records every fragment whose view is created after this point (top level only, since
        // recursive is false), so the first entry shows which one opened first after the tap.
        run.activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, android.os.Bundle state) {
                opened.add(f);
            }
        }, false);
        popup.requireView().findViewById(R.id.ota_update).performClick();
        run.idle();

        // Waits for the progress sheet to close. If it never showed, the loop ends at once, which
        // is why opened.get(0) is checked below.
        for (int i = 0; i < 250 && !sheets(run.activity, MigrationPopupProgress.class).isEmpty(); i++) {
            Thread.sleep(20);
            run.idle();
        }
        assertTrue(sheets(run.activity, MigrationPopupProgress.class).isEmpty());
        assertTrue(opened.get(0) instanceof MigrationPopupProgress);
        // After migration the old table is empty, the cache database holds the row, and the
        // original file has been deleted.
        assertTrue(off(() -> Databases.tracks(app).trackDao().getAll()).isEmpty());
        assertEquals("Blue Pier", off(() -> Databases.cache(app).trackDao().getAll()).get(0).title);
        assertFalse(local.exists());
    }

    @Test
    public void trialSheetOpensThePaywallAndPremiumStaysLocked() throws Exception {
        run = new ScreenRun();
        CatalogArtistFragment artist = new CatalogArtistFragment();
        // The trial sheet is built with the artist fragment, so the artist screen is opened first.
        run.activity.open(artist);
        run.idle();
        TrialBottomSheet sheet = new TrialBottomSheet(artist);
        sheet.show(run.activity.getSupportFragmentManager(), "VKXTrial");
        run.idle();
        sheet.requireView().findViewById(R.id.trial_start).performClick();
        // Starting the trial leads to the paywall, which reports that premium is not active, and
        // the trial sheet is closed.
        run.awaitText("Premium is not active");
        assertTrue(sheets(run.activity, TrialBottomSheet.class).isEmpty());
    }

    private static <T> T off(Callable<T> work) throws Exception {
        // Each call makes a new single-thread executor. get blocks until the work finishes and
        // rethrows any failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private <T extends Fragment> T await(FragmentActivity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            run.idle();
            List<T> shown = sheets(activity, type);
            // A match must also have its view, so the tests can call requireView on what is
            // returned.
            if (!shown.isEmpty() && shown.get(0).getView() != null) return shown.get(0);
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static <T extends Fragment> List<T> sheets(FragmentActivity activity, Class<T> type) {
        // Returns the support manager's top-level fragments of the type, in the manager's order;
        // child fragments are not searched.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(type::cast).collect(java.util.stream.Collectors.toList());
    }
}
