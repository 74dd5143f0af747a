package ua.solmemex.vkapi2.objects.music;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist;
import ua.solmemex.vkapi2.objects.podcasts.PodcastInfo;

/**
 * A track as the API sends it (snake_case keys), with the camelCase fields the screens read. Two
 * tracks are the same track when they share id and owner id. Read by Moshi's reflective adapter.
 */
public final class AudioTrack implements Parcelable {
    public int id;
    @Json(name = "owner_id")
    public int ownerId;
    @Json(name = "access_key")
    public String accessKey;
    public String title = "";
    public String artist = "";
    public String subtitle;
    /** "" when the track is restricted. */
    public String url = "";
    public int duration;
    public AudioAlbum album;
    @Json(name = "track_genre_id")
    public Integer trackGenreId;
    @Json(name = "is_licensed")
    public boolean isLicensed;
    @Json(name = "is_hq")
    public boolean isHq;
    @Json(name = "is_explicit")
    public boolean isExplicit;
    @Json(name = "main_artists")
    public List<MainArtist> mainArtists;
    @Json(name = "podcast_info")
    public PodcastInfo podcastInfo;
    @Json(name = "lyrics_id")
    public Integer lyricsId;

    public AudioTrack() {
    }

    /** False for a restricted track (one without url). */
    public boolean isAvailable() {
        return url != null && !url.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioTrack)) {
            return false;
        }
        AudioTrack track = (AudioTrack) other;
        return id == track.id && ownerId == track.ownerId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, ownerId);
    }

    @Override
    public String toString() {
        return "AudioTrack(" + ownerId + "_" + id + ", " + artist + " - " + title + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeInt(ownerId);
        out.writeString(accessKey);
        out.writeString(title);
        out.writeString(artist);
        out.writeString(subtitle);
        out.writeString(url);
        out.writeInt(duration);
        out.writeParcelable(album, flags);
        out.writeValue(trackGenreId);
        out.writeInt(isLicensed ? 1 : 0);
        out.writeInt(isHq ? 1 : 0);
        out.writeInt(isExplicit ? 1 : 0);
        out.writeTypedList(mainArtists);
        out.writeParcelable(podcastInfo, flags);
        out.writeValue(lyricsId);
    }

    public static final Creator<AudioTrack> CREATOR = new Creator<AudioTrack>() {
        @Override
        public AudioTrack createFromParcel(Parcel in) {
            AudioTrack track = new AudioTrack();
            track.id = in.readInt();
            track.ownerId = in.readInt();
            track.accessKey = in.readString();
            track.title = in.readString();
            track.artist = in.readString();
            track.subtitle = in.readString();
            track.url = in.readString();
            track.duration = in.readInt();
            ClassLoader loader = AudioTrack.class.getClassLoader();
            track.album = in.readParcelable(loader);
            track.trackGenreId = (Integer) in.readValue(loader);
            track.isLicensed = in.readInt() != 0;
            track.isHq = in.readInt() != 0;
            track.isExplicit = in.readInt() != 0;
            ArrayList<MainArtist> artists = in.createTypedArrayList(MainArtist.CREATOR);
            track.mainArtists = artists;
            track.podcastInfo = in.readParcelable(loader);
            track.lyricsId = (Integer) in.readValue(loader);
            return track;
        }

        @Override
        public AudioTrack[] newArray(int size) {
            return new AudioTrack[size];
        }
    };
}
