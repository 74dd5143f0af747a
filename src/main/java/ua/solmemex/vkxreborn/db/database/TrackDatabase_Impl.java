package ua.solmemex.vkxreborn.db.database;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.TrackDao;
import unnamed.pu612u613u655;
import unnamed.pu615u64fu612;
import unnamed.pu616u6dfu659;
import unnamed.pu61au614u614;
import unnamed.pu64bu659u654;
import unnamed.pu652u610u652;
import unnamed.pu652u6dbu64e;
import unnamed.pu652u6e5u613;
import unnamed.pu656u65eu611;
import unnamed.pu656u6dcu65b;
import unnamed.pu658u6e6u6e4;
import unnamed.pu6dbu650;

/**
 * Concrete database that creates, validates and opens version 5 of the tracks schema.
 */
public final class TrackDatabase_Impl extends TrackDatabase {
    public volatile TrackDao trackDao;

    @Override
    public pu6dbu650 ads() {
        // There are no shadow tables or views, so "tracks" is the only table tracked.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new pu6dbu650(this, shadowTablesMap, viewTables, "tracks");
    }


    @Override
    public pu61au614u614 signatures(pu652u6e5u613 configuration) {
        // 5 is the schema version. Changing the table needs a new version, a matching migration
        // and new hash strings.
        pu658u6e6u6e4 openCallback = new pu658u6e6u6e4(configuration, new pu658u6e6u6e4.subscription(5) {
            // Creates the table from scratch. Its columns must match both the validation in
            // startapp and the result of running all migrations.
            @Override
            public void subscription(pu616u6dfu659 database) {
                ((pu64bu659u654) database).billing.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`artist` TEXT NOT NULL, `id` INTEGER NOT NULL, `owner_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `access_key` TEXT, `url` TEXT NOT NULL, `subtitle` TEXT, `track_genre_id` INTEGER, `cached_date` INTEGER, `force_artwork` INTEGER NOT NULL, `has_cached_lyrics` INTEGER NOT NULL, `cached_index` INTEGER NOT NULL, `album_id` INTEGER, `album_owner_id` INTEGER, `album_title` TEXT, `photo_300` TEXT, `photo_600` TEXT, PRIMARY KEY(`id`))");
                pu64bu659u654 frameworkDatabase = (pu64bu659u654) database;
                // The stored hash equals the first string passed with this callback, so the two
                // must change together.
                frameworkDatabase.billing.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkDatabase.billing.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c15b7df78836ecd7613365c75008661')");
            }

            // Drops the tracks table so it can be created again from scratch.
            @Override
            public void advert(pu616u6dfu659 database) {
                ((pu64bu659u654) database).billing.execSQL("DROP TABLE IF EXISTS `tracks`");
                if (TrackDatabase_Impl.this.startapp != null) {
                    if (TrackDatabase_Impl.this.startapp.size() > 0) {
                        TrackDatabase_Impl.this.startapp.get(0);
                        throw null;
                    }
                }
            }

            @Override
            public void ads(pu616u6dfu659 database) {
            }

            @Override
            public void billing(pu616u6dfu659 database) {
                // The opened database is stored before applovin(database) runs.
                TrackDatabase_Impl.this.subscription = database;
                TrackDatabase_Impl.this.applovin(database);
                if (TrackDatabase_Impl.this.startapp != null) {
                    if (TrackDatabase_Impl.this.startapp.size() > 0) {
                        TrackDatabase_Impl.this.startapp.get(0);
                        throw null;
                    }
                }
            }

            @Override
            public void signatures(pu616u6dfu659 database) {
                pu656u65eu611.subscription(database);
            }

            @Override
            public void subs(pu616u6dfu659 database) {
                if (TrackDatabase_Impl.this.startapp != null) {
                    if (TrackDatabase_Impl.this.startapp.size() > 0) {
                        TrackDatabase_Impl.this.startapp.get(0);
                        throw null;
                    }
                }
            }

            // Compares the table on disk with the expected schema. A mismatch in any column's
            // name, type, nullability or key position gives a false result that carries both
            // descriptions.
            @Override
            public pu652u610u652 startapp(pu616u6dfu659 database) {
                // 18 columns, the same set as in CREATE TABLE.
                HashMap<String, pu656u6dcu65b> columns = new HashMap<>(18);
                columns.put("artist", new pu656u6dcu65b("artist", "TEXT", true, 0, null, 1));
                // id is the only primary-key column, at position 1. A position of 0 marks a column
                // outside the key.
                columns.put("id", new pu656u6dcu65b("id", "INTEGER", true, 1, null, 1));
                columns.put("owner_id", new pu656u6dcu65b("owner_id", "INTEGER", true, 0, null, 1));
                columns.put("title", new pu656u6dcu65b("title", "TEXT", true, 0, null, 1));
                columns.put("duration", new pu656u6dcu65b("duration", "INTEGER", true, 0, null, 1));
                columns.put("access_key", new pu656u6dcu65b("access_key", "TEXT", false, 0, null, 1));
                columns.put("url", new pu656u6dcu65b("url", "TEXT", true, 0, null, 1));
                columns.put("subtitle", new pu656u6dcu65b("subtitle", "TEXT", false, 0, null, 1));
                columns.put("track_genre_id", new pu656u6dcu65b("track_genre_id", "INTEGER", false, 0, null, 1));
                columns.put("cached_date", new pu656u6dcu65b("cached_date", "INTEGER", false, 0, null, 1));
                columns.put("force_artwork", new pu656u6dcu65b("force_artwork", "INTEGER", true, 0, null, 1));
                columns.put("has_cached_lyrics", new pu656u6dcu65b("has_cached_lyrics", "INTEGER", true, 0, null, 1));
                columns.put("cached_index", new pu656u6dcu65b("cached_index", "INTEGER", true, 0, null, 1));
                columns.put("album_id", new pu656u6dcu65b("album_id", "INTEGER", false, 0, null, 1));
                columns.put("album_owner_id", new pu656u6dcu65b("album_owner_id", "INTEGER", false, 0, null, 1));
                columns.put("album_title", new pu656u6dcu65b("album_title", "TEXT", false, 0, null, 1));
                columns.put("photo_300", new pu656u6dcu65b("photo_300", "TEXT", false, 0, null, 1));
                columns.put("photo_600", new pu656u6dcu65b("photo_600", "TEXT", false, 0, null, 1));
                HashSet<pu615u64fu612> foreignKeys = new HashSet<>(0);
                HashSet<pu652u6dbu64e> indices = new HashSet<>(0);
                pu612u613u655 _info = new pu612u613u655("tracks", columns, foreignKeys, indices);
                pu612u613u655 _existing = pu612u613u655.subscription(database, "tracks");
                if (_info.equals(_existing)) {
                    return new pu652u610u652(true, null);
                }
                return new pu652u610u652(false, "tracks(ua.solmemex.vkapi2.objects.music.AudioTrack).\n Expected:\n" + _info + "\n Found:\n" + _existing);
            }
        }, "6c15b7df78836ecd7613365c75008661", "f30f77dafc9866d26efc03a230460863");
        // A null context throws IllegalArgumentException before any helper is created.
        Context context = configuration.advert;
        String name = configuration.subs;
        if (context != null) {
            return configuration.subscription.subscription(new pu61au614u614.advert(context, name, openCallback));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * The volatile read lets later calls skip the lock, and the second check inside the lock
     * ensures only one TrackDao is ever built.
     */
    @Override
    public TrackDao trackDao() {
        TrackDao trackDao2;
        if (this.trackDao != null) {
            return this.trackDao;
        }
        synchronized (this) {
            if (this.trackDao == null) {
                this.trackDao = new TrackDao(this);
            }
            trackDao2 = this.trackDao;
        }
        return trackDao2;
    }


}
