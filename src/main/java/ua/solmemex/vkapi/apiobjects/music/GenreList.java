/*
 * Supplies a fixed table of numeric genre ids paired with display names through one shared
 * instance.
 */
package ua.solmemex.vkapi.apiobjects.music;

import java.util.List;

import vkx.Arrays;
import vkx.Pair;

public final class GenreList {
    public static final GenreList INSTANCE = new GenreList();

    public final List<Pair<Integer, String>> getVkGenres() {
        // Ids are neither sorted nor contiguous (21 follows 7, and 1001 follows 8), so find a
        // genre by the pair's first value rather than by its position in the list.
        return Arrays.asList(new Pair[]{new Pair<>(1, "Rock"), new Pair<>(2, "Pop"), new Pair<>(3, "Rap & Hip-Hop"), new Pair<>(4, "Easy Listening"), new Pair<>(5, "House & Dance"), new Pair<>(6, "Instrumental"), new Pair<>(7, "Metal"), new Pair<>(21, "Alternative"), new Pair<>(8, "Dubstep"), new Pair<>(1001, "Jazz & Blues"), new Pair<>(10, "Drum & Bass"), new Pair<>(11, "Trance"), new Pair<>(13, "Ethnic"), new Pair<>(14, "Acoustic & Vocal"), new Pair<>(15, "Reggae"), new Pair<>(16, "Classical"), new Pair<>(17, "Indie Pop"), new Pair<>(22, "Electropop & Disco"), new Pair<>(18, "Other")});
    }
}
