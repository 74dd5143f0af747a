package ua.solmemex.vkxreborn.cache

import androidx.room.RoomDatabase as lu612u650u65f
import unnamed.lu650u613u651
import unnamed.lu652u619u65f
import unnamed.lu654u612u65d
import unnamed.lu658u64bu65d

abstract class CacheDatabase : lu612u650u65f() {
    abstract fun welvito(): lu654u612u65d
    abstract fun mopub(): lu652u619u65f
    abstract fun purchase(): lu650u613u651
    abstract fun smaato(): lu658u64bu65d

    companion object signatures {
        /**
         * Volatile so a value stored by one thread is seen by all others; null until assigned.
         */
        @Volatile
        var crashlytics: CacheDatabase? = null
    }
}
