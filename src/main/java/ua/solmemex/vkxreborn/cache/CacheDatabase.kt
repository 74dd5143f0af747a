/*
 * Declares a Room database whose abstract accessors return DAOs for cached playlists, albums,
 * tracks and artists.
 */
package ua.solmemex.vkxreborn.cache

import androidx.room.RoomDatabase
import unnamed.CachedTrackDao
import unnamed.CachedAlbumDao
import unnamed.CachedPlaylistDao
import unnamed.CachedArtistDao

abstract class CacheDatabase : RoomDatabase() {
    abstract fun playlistDao(): CachedPlaylistDao
    abstract fun albumDao(): CachedAlbumDao
    abstract fun trackDao(): CachedTrackDao
    abstract fun artistDao(): CachedArtistDao

    companion object {
        /**
         * Volatile makes a stored database visible to other threads; the slot stays null until a
         * caller assigns it.
         */
        @Volatile
        var instance: CacheDatabase? = null
    }
}
