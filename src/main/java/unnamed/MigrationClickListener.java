package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.IOException;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkxreborn.cache.migration.MigrationPopupProgress;
import ua.solmemex.vkxreborn.db.Databases;
import ua.solmemex.vkxreborn.db.database.TrackDatabase;

/**
 * The cache migration sheet's buttons (MigrationPopup): 0 closes it, 1 closes it and moves the old
 * track cache (TrackDatabase) into the cache database off the main thread, with
 * MigrationPopupProgress shown until it is done.
 */
public final class MigrationClickListener implements View.OnClickListener {
    private final int code;
    private final DialogFragment popup;

    public MigrationClickListener(int code, DialogFragment popup) {
        this.code = code;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (code == 1) {
            Context context = popup.requireContext().getApplicationContext();
            // The progress sheet stays up while the tracks move
            MigrationPopupProgress progress = new MigrationPopupProgress();
            progress.show(popup.getParentFragmentManager(), "VKXMigrationProgress");
            new Thread(() -> {
                migrate(context);
                new Handler(Looper.getMainLooper()).post(progress::dismissAllowingStateLoss);
            }, "CacheMigration").start();
        }
        popup.dismiss();
    }

    /**
     * Each old row goes to the cache: its file is moved there when the url names a local file, else
     * the track is downloaded again; the old row is removed once the track is in. Returns how many
     * tracks were moved.
     */
    public static int migrate(Context context) {
        TrackDatabase old = Databases.tracks(context);
        int moved = 0;
        for (AudioTrack track : old.trackDao().getAll()) {
            File file = new File(track.url.replaceFirst("^file://", ""));
            try {
                if (file.isFile() && file.renameTo(CacheFiles.trackFile(track))) {
                    TrackDownloader.saveRows(context, track);
                } else {
                    TrackDownloader.save(context, track);
                }
            } catch (IOException | IllegalArgumentException e) {
                // Not fetchable (a local file that is gone): the row stays in the old database
                continue;
            }
            old.trackDao().delete(track);
            moved++;
        }
        return moved;
    }
}
