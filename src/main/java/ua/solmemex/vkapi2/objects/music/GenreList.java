/*
 * Supplies a fixed catalogue of genre entries, each pairing an integer id with a display name,
 * through one shared instance whose getter builds the list on demand.
 */
package ua.solmemex.vkapi2.objects.music;


import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;

/**
 * List of generic VK genres
 */
public final class GenreList {
    /**
     * Shared instance; the class keeps no state, so every caller gets the same entries.
     */
    public static final GenreList INSTANCE = new GenreList();

    public final List<Pair<Integer, String>> getVkGenres() {
        // Builds new Pair objects on each call and returns 19 entries in display order, not id
        // order: 21 follows 7, 1001 follows 8, 22 follows 17, and ids 9, 12, 19 and 20 are absent.
        return CollectionsKt.listOf(
                new Pair<>(Integer.valueOf(1), "Rock"),
                new Pair<>(Integer.valueOf(2), "Pop"),
                new Pair<>(Integer.valueOf(3), "Rap & Hip-Hop"),
                new Pair<>(Integer.valueOf(4), "Easy Listening"),
                new Pair<>(Integer.valueOf(5), "House & Dance"),
                new Pair<>(Integer.valueOf(6), "Instrumental"),
                new Pair<>(Integer.valueOf(7), "Metal"),
                new Pair<>(Integer.valueOf(21), "Alternative"),
                new Pair<>(Integer.valueOf(8), "Dubstep"),
                new Pair<>(Integer.valueOf(1001), "Jazz & Blues"),
                new Pair<>(Integer.valueOf(10), "Drum & Bass"),
                new Pair<>(Integer.valueOf(11), "Trance"),
                new Pair<>(Integer.valueOf(13), "Ethnic"),
                new Pair<>(Integer.valueOf(14), "Acoustic & Vocal"),
                new Pair<>(Integer.valueOf(15), "Reggae"),
                new Pair<>(Integer.valueOf(16), "Classical"),
                new Pair<>(Integer.valueOf(17), "Indie Pop"),
                new Pair<>(Integer.valueOf(22), "Electropop & Disco"),
                new Pair<>(Integer.valueOf(18), "Other"));
    }
}
