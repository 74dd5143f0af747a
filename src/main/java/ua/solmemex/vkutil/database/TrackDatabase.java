/*
 * Keeps one process-wide TrackDatabase, a Room database stored under the name cached_tracks, whose
 * trackDao gives access to the stored tracks. Callers go through Companion.getDatabase, which
 * builds the database on first use and returns that same object on every later call. The shared
 * state is the static volatile instance field, written only inside the lock.
 */
package ua.solmemex.vkutil.database;

import android.content.Context;

import vkx.DatabaseBuilder;
import vkx.DefaultConstructorMarker;
import vkx.Intrinsics;
import vkx.RoomDatabase;
import vkx.TrackDao;

public abstract class TrackDatabase extends RoomDatabase {
    public static final InstanceProvider Companion = new InstanceProvider(null);
    /**
     * Volatile so that a reference set inside the lock is seen fully by threads that read it
     * without locking.
     */
    public static volatile TrackDatabase instance;
    public abstract TrackDao trackDao();

    public static final class InstanceProvider {
        public InstanceProvider(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final TrackDatabase getDatabase(Context context) {
            if (context != null) {
                TrackDatabase instance = TrackDatabase.instance;
                // The unlocked read is the fast path once the database exists. The second read
                // under the lock stops two threads that both saw null from each building a
                // database.
                if (instance == null) {
                    synchronized (this) {
                        instance = TrackDatabase.instance;
                        if (instance != null) {
                            return instance;
                        }
                        // The application context is used, so the database held for the life of
                        // the process keeps no reference to a caller's shorter-lived context.
                        Context applicationContext = context.getApplicationContext();
                        if ("cached_tracks".trim().length() == 0) {
                            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                        }
                        RoomDatabase database = new DatabaseBuilder<>(applicationContext, TrackDatabase.class, "cached_tracks").build();
                        Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(\n  \u2026ks\"\n            ).build()");
                        instance = (TrackDatabase) database;
                        // The static field is assigned only after the build finishes, so other
                        // threads never see a partly built database.
                        TrackDatabase.instance = instance;
                    }
                }
                return instance;
            }
            // A null context fails the null check here and the method throws instead of returning.
            Intrinsics.checkNotNullParameter("context");
            throw null;
        }
    }
}
