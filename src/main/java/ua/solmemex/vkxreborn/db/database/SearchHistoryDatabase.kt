package ua.solmemex.vkxreborn.db.database

import androidx.room.RoomDatabase as lu612u650u65f
import unnamed.lu656u64bu6e3

abstract class SearchHistoryDatabase : lu612u650u65f() {
    abstract fun purchase(): lu656u64bu6e3

    companion object signatures {
        /**
         * Null until assigned; volatile makes the stored value visible across threads.
         */
        @Volatile
        var crashlytics: SearchHistoryDatabase? = null
    }
}
