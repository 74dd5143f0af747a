/*
 * Room database definition for the tracks table, exposing its DAO through trackDao(). It declares
 * four one-step migrations that take a file from schema version 1 to 5, each adding one column.
 * The columns they add must match the CREATE TABLE and schema check in TrackDatabase_Impl, or
 * validation fails after migrating.
 */
package ua.solmemex.vkxreborn.db.database;

import unnamed.TrackDao;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.room.RoomDatabase;

public abstract class TrackDatabase extends RoomDatabase {
    public abstract TrackDao trackDao();
    public static final ConstructorMarker constructorMarker = new ConstructorMarker(null);
    /**
     * volatile, so a reference written by one thread is visible to reads on others.
     */
    public static volatile TrackDatabase instance;

    public static final Migration MIGRATION_1_2 = new Migration(1 ,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // No NOT NULL or default, so existing rows get NULL, and the schema check expects
            // cached_date to be nullable.
            database.execSQL("ALTER TABLE tracks ADD COLUMN cached_date INTEGER");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2 ,3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only accepts a new NOT NULL column with a default, so DEFAULT 0 fills
            // existing rows; the same pattern holds for the next two migrations.
            database.execSQL("ALTER TABLE tracks ADD COLUMN force_artwork INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3 ,4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tracks ADD COLUMN has_cached_lyrics INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static final Migration MIGRATION_4_5 = new Migration(4 ,5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tracks ADD COLUMN cached_index INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static final class ConstructorMarker {
        public ConstructorMarker(DefaultConstructorMarker defaultMarker) {
        }
    }
}
