/*
 * Holds one parsed response: two optional counts, up to three ranked artists and up to three
 * ranked tracks. The constructor stores them, then builds lists of the artists and tracks that are
 * not null and an emptiness flag, so callers can iterate without checking each slot.
 */
package ua.solmemex.vkapi2.objects.special;

import com.squareup.moshi.JsonClass;

import java.util.ArrayList;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist;

import kotlin.collections.CollectionsKt;

@JsonClass(generateAdapter = true)
public final class NYResponse22 {
    public final Integer newArtistsCount;

    public final Integer tracksCount;

    public final CatalogArtist bestArtist1;

    public final CatalogArtist bestArtist2;

    public final CatalogArtist bestArtist3;

    public final AudioTrack bestTrack1;

    public final AudioTrack bestTrack2;

    public final AudioTrack bestTrack3;

    /**
     * Built in the constructor rather than read from JSON; transient keeps Java serialization from
     * writing them.
     */
    public transient final ArrayList artists;
    public transient final ArrayList tracks;
    // True when the response carries neither counters nor any artist or track
    public transient final boolean noData;

    public NYResponse22(Integer newArtistsCount, Integer tracksCount, CatalogArtist bestArtist1, CatalogArtist bestArtist2, CatalogArtist bestArtist3, AudioTrack bestTrack1, AudioTrack bestTrack2, AudioTrack bestTrack3) {
        this.newArtistsCount = newArtistsCount;
        this.tracksCount = tracksCount;
        this.bestArtist1 = bestArtist1;
        this.bestArtist2 = bestArtist2;
        this.bestArtist3 = bestArtist3;
        this.bestTrack1 = bestTrack1;
        this.bestTrack2 = bestTrack2;
        this.bestTrack3 = bestTrack3;
        // listOfNotNull keeps slot order and drops null slots, so artists 1=null, 2=A, 3=B give
        // [A, B].
        this.artists = new ArrayList<CatalogArtist>(CollectionsKt.listOfNotNull(new CatalogArtist[]{bestArtist1, bestArtist2, bestArtist3}));
        this.tracks = new ArrayList<AudioTrack>(CollectionsKt.listOfNotNull(new AudioTrack[]{bestTrack1, bestTrack2, bestTrack3}));
        // A count of 0 is not null, so a response with tracksCount 0 and nothing else still has
        // noData false.
        this.noData = newArtistsCount == null && tracksCount == null && artists.isEmpty() && tracks.isEmpty();
    }
}
