/*
 * Stores, in the Realm database, a list of cached lyrics entries grouped under one string key.
 */
package ua.solmemex.vkxreborn.cache.realm

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class CachedTrackLyricsContainer : RealmObject {
    /**
     * As the primary key, each uid identifies at most one stored container.
     */
    @PrimaryKey
    var uid: String = ""

    var lyrics: RealmList<CachedTrackLyrics> = realmListOf()
}
