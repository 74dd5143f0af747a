package ua.solmemex.vkxreborn.db

import android.content.Context
import androidx.room.Room
import ua.solmemex.vkxreborn.cache.CacheDatabase
import ua.solmemex.vkxreborn.db.database.SearchHistoryDatabase
import ua.solmemex.vkxreborn.db.database.TrackDatabase

/**
 * Opens each Room database once, under the file name the code gives it ("cached_tracks" and
 * "search" as in the older copies; "cache" for the cache database, which no copy names), and
 * keeps it in the holder field of its class.
 */
object Databases {
    @JvmStatic
    fun cache(context: Context): CacheDatabase = CacheDatabase.instance ?: synchronized(this) {
        CacheDatabase.instance ?: Room.databaseBuilder(context.applicationContext, CacheDatabase::class.java, "cache")
            .build().also { CacheDatabase.instance = it }
    }

    @JvmStatic
    fun tracks(context: Context): TrackDatabase = TrackDatabase.instance ?: synchronized(this) {
        TrackDatabase.instance ?: Room.databaseBuilder(context.applicationContext, TrackDatabase::class.java, "cached_tracks")
            .addMigrations(TrackDatabase.MIGRATION_1_2, TrackDatabase.MIGRATION_2_3, TrackDatabase.MIGRATION_3_4, TrackDatabase.MIGRATION_4_5)
            .build().also { TrackDatabase.instance = it }
    }

    @JvmStatic
    fun searchHistory(context: Context): SearchHistoryDatabase = SearchHistoryDatabase.instance ?: synchronized(this) {
        SearchHistoryDatabase.instance ?: Room.databaseBuilder(context.applicationContext, SearchHistoryDatabase::class.java, "search")
            .build().also { SearchHistoryDatabase.instance = it }
    }
}
