package ua.solmemex.vkxreborn.db.database;

import unnamed.TrackDao;
import unnamed.pu616u61au6d8;
import unnamed.pu616u6dfu659;
import unnamed.pu64bu659u654;
import unnamed.pu64cu655u65f;
import unnamed.pu64du6e7u652;

/**
 * Each migration adds one column to tracks, covering versions 1→2 through 4→5.
 */
public abstract class TrackDatabase extends pu64du6e7u652 {
    public abstract TrackDao trackDao();
    public static final ConstructorMarker constructorMarker = new ConstructorMarker(null);
    /**
     * volatile, so an instance published by one thread is seen fully built by others.
     */
    public static volatile TrackDatabase instance;

    /**
     * cached_date is added as nullable, matching the schema check that expects it to be optional.
     */
    public static final pu616u61au6d8 MIGRATION_1_2 = new pu616u61au6d8(1 ,2) {
        @Override
        public void subscription(pu616u6dfu659 database) {
            ((pu64bu659u654) database).billing.execSQL("ALTER TABLE tracks ADD COLUMN cached_date INTEGER");
        }
    };

    /**
     * A NOT NULL column added to a table with existing rows needs a non-null DEFAULT in SQLite, or
     * the ALTER TABLE fails.
     */
    public static final pu616u61au6d8 MIGRATION_2_3 = new pu616u61au6d8(2 ,3) {
        @Override
        public void subscription(pu616u6dfu659 database) {
            ((pu64bu659u654) database).billing.execSQL("ALTER TABLE tracks ADD COLUMN force_artwork INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static final pu616u61au6d8 MIGRATION_3_4 = new pu616u61au6d8(3 ,4) {
        @Override
        public void subscription(pu616u6dfu659 database) {
            ((pu64bu659u654) database).billing.execSQL("ALTER TABLE tracks ADD COLUMN has_cached_lyrics INTEGER DEFAULT 0 NOT NULL");
        }
    };

    /**
     * The last step reaches 5, which must equal the version passed to the open callback in
     * TrackDatabase_Impl.
     */
    public static final pu616u61au6d8 MIGRATION_4_5 = new pu616u61au6d8(4 ,5) {
        @Override
        public void subscription(pu616u6dfu659 database) {
            ((pu64bu659u654) database).billing.execSQL("ALTER TABLE tracks ADD COLUMN cached_index INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static final class ConstructorMarker {
        public ConstructorMarker(pu64cu655u65f defaultMarker) {
        }
    }
}
