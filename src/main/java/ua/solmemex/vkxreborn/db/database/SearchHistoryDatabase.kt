/*
 * Declares a Room database exposing one search-query DAO, with a volatile shared slot starting
 * null.
 */
package ua.solmemex.vkxreborn.db.database

import androidx.room.RoomDatabase
import unnamed.SearchQueryDao

abstract class SearchHistoryDatabase : RoomDatabase() {
    abstract fun queryDao(): SearchQueryDao

    companion object {
        @Volatile
        var instance: SearchHistoryDatabase? = null
    }
}
