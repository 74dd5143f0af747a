/*
 * Keeps one process-wide TrackDatabase in a volatile field and exposes its TrackDao through the
 * abstract trackDao. Companion.getDatabase builds the "cached_tracks" database lazily under
 * double-checked locking. Before building, it registers MIGRATION_1_2 on the builder; that
 * migration's only step is an ALTER TABLE adding cached_date to tracks.
 */
package ua.solmemex.vkapi.database;

import android.content.Context;

import vkx.TrackDao;
import vkx.mu611u613u65a;
import vkx.mu612u615u6da;
import vkx.mu613u653u6db;
import vkx.mu613u6dbu659;
import vkx.mu616u64fu617;

public abstract class TrackDatabase extends mu611u613u65a {
    public static volatile TrackDatabase instance;

    public static final Companion Companion = new Companion();

    // Adds the cached_date column introduced in schema version 2
    public static final mu613u653u6db MIGRATION_1_2 = new mu613u653u6db(1, 2) {
        @Override
        public void byte__3(mu612u615u6da database) {
            // The column is added as a nullable INTEGER with no default, so rows already present
            // hold null in cached_date. This matches the nullable cached_date entry that the
            // schema check in TrackDatabase_Impl expects.
            database.byte__3("ALTER TABLE tracks ADD COLUMN cached_date INTEGER");
        }
    };

    public abstract TrackDao trackDao();

    public static final mu613u653u6db getMigration12() {
        return MIGRATION_1_2;
    }

    public static final void setInstance(TrackDatabase database) {
        instance = database;
    }

    public static final TrackDatabase getInstance() {
        return instance;
    }

    public static final class Companion {

        public Companion() {
        }

        // Builds the "cached_tracks" database on first use and caches it
        public final TrackDatabase getDatabase(Context context) {
            TrackDatabase inst = getInstance();
            // The lock is taken only while the field is null, and the recheck inside it prevents a
            // second build.
            if (inst == null) {
                synchronized (this) {
                    inst = getInstance();
                    if (inst == null) {
                    mu616u64fu617 builder = mu613u6dbu659.byte__3(context.getApplicationContext(), TrackDatabase.class, "cached_tracks");
                    // The migration must be registered before byte__4 builds the database; a
                    // builder without it never runs the ALTER TABLE.
                    builder.byte__3(getMigration12());
                    mu611u613u65a instTemp = builder.byte__4();
                    inst = (TrackDatabase) instTemp;
                    setInstance(inst);
                    }
                }
            }
            return inst;
        }
    }
}
