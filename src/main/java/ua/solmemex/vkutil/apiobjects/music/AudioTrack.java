/*
 * Holds one VK audio track and moves it between processes through Android's Parcel;
 * AudioTrackJsonAdapter handles its JSON form through the getters and constructor. The main
 * constructor rejects a null title, artist or url, and the setters for those three fields keep
 * that rule, while every other field may be null or changed freely. writeToParcel and the nested
 * Creator must write and read the same fields in the same order, with an int flag before each
 * nullable album, genre id and artist list. Two tracks are equal when id and owner_id match,
 * whatever else differs.
 */
package ua.solmemex.vkutil.apiobjects.music;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ua.solmemex.vkutil.apiobjects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkutil.apiobjects.music.playlist.metadata.MainArtist;
import ua.solmemex.vkutil.apiobjects.music.playlist.thumb.AudioAlbumThumb;

import vkx.Checks;
import vkx.ConstructorMarker;
import vkx.Formats;
import vkx.JsonClass;
import vkx.Texts;

/**
 * Audio track object of the VK API.
 */
@JsonClass(generateAdapter = true)
public final class AudioTrack implements Parcelable {
    /**
     * Track id; together with owner_id it forms the identity used by equals, hashCode and both
     * string ids.
     */
    public int id;
    /**
     * May be null; getHighestAlbumArt and getLowestAlbumArt need it non-null and carrying a thumb.
     */
    public AudioAlbum album;
    public int owner_id;
    /**
     * Optional key appended by getStringId; that method fails on null, while an empty key is
     * simply left out.
     */
    public String access_key;

    public String title, artist;
    public String subtitle;
    /**
     * The constructor and setUrl never let this become null; an empty value is what isRestricted
     * reports as restricted.
     */
    public String url;

    public int duration;
    /**
     * Boxed so that an absent genre can be null; the parcel writes a presence flag before it.
     */
    public Integer track_genre_id;
    public boolean is_licensed, is_hq, is_explicit;

    /**
     * May be null or empty, and getHasMainArtists treats both as having no artists.
     */
    public List<MainArtist> main_artists;

    /**
     * Checks title, then artist, then url, so with several nulls the title is reported first. A
     * rejected value goes to Checks.checkParameter with its parameter name, and if that returns,
     * throw null raises NullPointerException. No field is assigned until all three checks pass.
     */
    public AudioTrack(int id, AudioAlbum album, int owner_id, String access_key, String title, String artist, String subtitle, String url, int duration, Integer track_genre_id, boolean is_licensed, boolean is_hq, boolean is_explicit, List<MainArtist> main_artists) {
        if (title == null) {
            Checks.checkParameter("title");
            throw null;
        }
        if (artist == null) {
            Checks.checkParameter("artist");
            throw null;
        }
        if (url != null) {
            this.id = id;
            this.album = album;
            this.owner_id = owner_id;
            this.access_key = access_key;
            this.title = title;
            this.artist = artist;
            this.subtitle = subtitle;
            this.url = url;
            this.duration = duration;
            this.track_genre_id = track_genre_id;
            this.is_licensed = is_licensed;
            this.is_hq = is_hq;
            this.is_explicit = is_explicit;
            this.main_artists = main_artists;
        } else {
            Checks.checkParameter("url");
            throw null;
        }
    }

    /**
     * Builds the display title from title and subtitle: title "Song" with subtitle "Live" gives
     * "Song (Live)", and a null subtitle gives just "Song". Formats.companion must be set first or
     * throw null raises NullPointerException, although the text itself comes only from title and
     * subtitle.
     */
    public final CharSequence getViewTitle() {
        if (Formats.companion == null) {
            throw null;
        }
        return this.getSubtitle() != null ? this.getTitle() + " (" + this.getSubtitle() + ")" : this.getTitle();
    }

    /**
     * Same null rule as the constructor: a null artist goes to Checks.checkParameter, then
     * NullPointerException is raised, and the old value stays in place.
     */
    public final void setArtist(String artist) {
        if (artist != null) {
            this.artist = artist;
        } else {
            Checks.checkParameter("<set-?>");
            throw null;
        }
    }

    /**
     * A null title is rejected the same way, keeping the constructor's non-null rule after
     * construction.
     */
    public final void setTitle(String title) {
        if (title != null) {
            this.title = title;
        } else {
            Checks.checkParameter("<set-?>");
            throw null;
        }
    }

    /**
     * A null url is rejected, so url can only hold a string, possibly "".
     */
    public final void setUrl(String url) {
        if (url != null) {
            this.url = url;
        } else {
            Checks.checkParameter("<set-?>");
            throw null;
        }
    }

    /**
     * Returns 0 because nothing written needs special handling such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that Creator.createFromParcel reads back exactly, so adding,
     * removing or reordering a write without the matching read shifts every later value. Each
     * nullable album, track_genre_id and main_artists value is preceded by an int 1 (present) or 0
     * (absent). Booleans become ints, so is_hq true is written as 1.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeInt(this.id);
            AudioAlbum album = this.album;
            if (album != null) {
                parcel.writeInt(1);
                album.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }

            parcel.writeInt(this.owner_id);
            parcel.writeString(this.access_key);
            parcel.writeString(this.title);
            parcel.writeString(this.artist);
            parcel.writeString(this.subtitle);
            parcel.writeString(this.url);
            parcel.writeInt(this.duration);
            Integer trackGenreId = this.track_genre_id;
            if (trackGenreId != null) {
                parcel.writeInt(1);
                parcel.writeInt(trackGenreId);
            } else {
                parcel.writeInt(0);
            }

            parcel.writeInt(this.is_licensed ? 1 : 0);
            parcel.writeInt(this.is_hq ? 1 : 0);
            parcel.writeInt(this.is_explicit ? 1 : 0);
            Collection<MainArtist> mainArtists = this.main_artists;
            if (mainArtists != null) {
                parcel.writeInt(1);
                // The count comes before the elements so Creator knows how many MainArtist records
                // to read; each artist writes itself with flags 0.
                parcel.writeInt(mainArtists.size());
                Iterator<MainArtist> iterator = mainArtists.iterator();

                while (iterator.hasNext()) {
                    MainArtist artist = iterator.next();
                    artist.writeToParcel(parcel, 0);
                }
            } else {
                parcel.writeInt(0);
            }

        } else {
            Checks.checkParameter("parcel");
            throw null;
        }
    }

    /**
     * Numeric fields become 0, booleans false and nullable fields null, and title, artist and url
     * become "" so the constructor's checks pass. The resulting track reports isRestricted true
     * because its url is "".
     */
    public AudioTrack() {
        this(0, (AudioAlbum) null, 0, (String) null, "", "", (String) null, "", 0, (Integer) null, false, false, false, (List<MainArtist>) null);
    }

    // Uses the default value for every parameter whose bit is set in mask.
    public AudioTrack(int id, AudioAlbum album, int owner_id, String access_key, String title, String artist, String subtitle, String url, int duration, Integer track_genre_id, boolean is_licensed, boolean is_hq, boolean is_explicit, List<MainArtist> main_artists, int mask, ConstructorMarker marker) {
        // Bit n of mask (1, 2, 4 up to 0x1000) covers the n-th parameter from id to is_explicit;
        // main_artists has no bit and is always passed through. For example, mask 8191 (0x1FFF)
        // sets all 13 bits, so title, artist and url become "" even when passed as null, and the
        // call gets past the null checks.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? null : album, (mask & 4) != 0 ? 0 : owner_id, (mask & 8) != 0 ? null : access_key,
                (mask & 0x10) != 0 ? "" : title, (mask & 0x20) != 0 ? "" : artist, (mask & 0x40) != 0 ? null : subtitle,
                (mask & 0x80) != 0 ? "" : url, (mask & 0x100) != 0 ? 0 : duration, (mask & 0x200) != 0 ? null : track_genre_id,
                (mask & 0x400) != 0 ? false : is_licensed, (mask & 0x800) != 0 ? false : is_hq, (mask & 0x1000) != 0 ? false : is_explicit, main_artists);
    }

    /**
     * Only id and owner_id are compared, so two copies of one track with different urls or titles
     * are equal. The class check requires exactly AudioTrack.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !Checks.isEqual(AudioTrack.class, other.getClass())) {
            return false;
        }
        AudioTrack otherTrack = (AudioTrack) other;
        return id == otherTrack.id && owner_id == otherTrack.owner_id;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal tracks share a hash code in
        // hash-based collections.
        return Objects.hash(id, owner_id);
    }

    public final String getAccess_key() {
        return this.access_key;
    }

    public final AudioAlbum getAlbum() {
        return this.album;
    }

    public final String getArtist() {
        return this.artist;
    }

    public final int getDuration() {
        return this.duration;
    }

    /**
     * Passes the raw duration to Formats.companion.formatDuration, which decides the text
     * produced.
     */
    public final String getDurationFormatted() {
        return Formats.companion.formatDuration(this.duration);
    }

    public final boolean getHasAlbum() {
        return this.album != null;
    }

    /**
     * True only when there is an album and that album has a thumb, which is what
     * getHighestAlbumArt and getLowestAlbumArt require.
     */
    public final boolean getHasAlbumThumb() {
        AudioAlbum album = this.album;
        AudioAlbumThumb thumb = album != null ? album.getThumb() : null;
        return thumb != null;
    }

    public final boolean getHasHqOrExplicit() {
        return this.is_explicit || this.is_hq;
    }

    public final boolean getHasMainArtists() {
        Collection<MainArtist> mainArtists = this.main_artists;
        return !(mainArtists == null || mainArtists.isEmpty());
    }

    public final boolean getHasRestriction() {
        return Texts.isEmpty(this.url);
    }

    /**
     * Returns the thumb's photo_600 value. Call getHasAlbumThumb first: a missing album or thumb
     * goes to Checks.throwNpe, and then throw null raises NullPointerException.
     */
    public final String getHighestAlbumArt() {
        AudioAlbum album = this.album;
        if (album != null) {
            AudioAlbumThumb thumb = album.getThumb();
            if (thumb != null) {
                return thumb.getPhoto_600();
            } else {
                Checks.throwNpe();
                throw null;
            }
        } else {
            Checks.throwNpe();
            throw null;
        }
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Same preconditions as getHighestAlbumArt, but returns the thumb's photo_300 value.
     */
    public final String getLowestAlbumArt() {
        AudioAlbum album = this.album;
        if (album != null) {
            AudioAlbumThumb thumb = album.getThumb();
            if (thumb != null) {
                return thumb.getPhoto_300();
            } else {
                Checks.throwNpe();
                throw null;
            }
        } else {
            Checks.throwNpe();
            throw null;
        }
    }

    public final List<MainArtist> getMain_artists() {
        return this.main_artists;
    }

    public final int getOwner_id() {
        return this.owner_id;
    }

    /**
     * Joins owner_id, id and, when not empty, access_key with underscores. Owner_id -5, id 42 and
     * key "ab" give "-5_42_ab", and key "" gives "-5_42". A null key reaches Checks.throwNpe and
     * then NullPointerException, so use getStringIdLite when the key may be absent.
     */
    public final String getStringId() {
        StringBuilder builder = new StringBuilder().append(String.valueOf(this.owner_id)).append("_").append(this.id);
        CharSequence accessKey = this.access_key;
        if (accessKey == null) {
            Checks.throwNpe();
            throw null;
        } else {
            return builder.append(accessKey.length() == 0 ? "" : "_" + this.access_key).toString();
        }
    }

    /**
     * Always just owner_id and id, such as "-5_42", and never reads access_key.
     */
    public final String getStringIdLite() {
        return String.valueOf(this.owner_id) + "_" + this.id;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getTrack_genre_id() {
        return this.track_genre_id;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * True only when url is exactly "", as for a track built by the no-argument constructor or
     * read from JSON without a url key.
     */
    public final boolean isRestricted() {
        return Checks.isEqual(this.url, "");
    }

    public final boolean is_explicit() {
        return this.is_explicit;
    }

    public final boolean is_hq() {
        return this.is_hq;
    }

    public final boolean is_licensed() {
        return this.is_licensed;
    }

    /**
     * Unlike the title, artist and url setters, this setter and the ones after it accept any
     * value, including null, without checks.
     */
    public final void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public final void setAlbum(AudioAlbum album) {
        this.album = album;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setMain_artists(List<MainArtist> main_artists) {
        this.main_artists = main_artists;
    }

    public final void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTrack_genre_id(Integer track_genre_id) {
        this.track_genre_id = track_genre_id;
    }

    public final void set_explicit(boolean is_explicit) {
        this.is_explicit = is_explicit;
    }

    public final void set_hq(boolean is_hq) {
        this.is_hq = is_hq;
    }

    public final void set_licensed(boolean is_licensed) {
        this.is_licensed = is_licensed;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild AudioTrack objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<AudioTrack> CREATOR = (Parcelable.Creator)(new AudioTrack.Creator());

    public static final class Creator implements Parcelable.Creator<AudioTrack> {
        /**
         * Reads exactly the sequence written by writeToParcel and passes it to the checking
         * constructor. A parcel whose title, artist or url was written as null is therefore
         * rejected here too.
         */
        @Override
        public AudioTrack createFromParcel(Parcel in) {
            if (in != null) {
                int id = in.readInt();
                AudioAlbum album;
                // A non-zero flag means an album follows; zero means none was written and nothing
                // more is read for it.
                if (in.readInt() != 0) {
                    album = (AudioAlbum) AudioAlbum.CREATOR.createFromParcel(in);
                } else {
                    album = null;
                }

                int ownerId = in.readInt();
                String accessKey = in.readString();
                String title = in.readString();
                String artist = in.readString();
                String subtitle = in.readString();
                String url = in.readString();
                int duration = in.readInt();
                Integer trackGenreId;
                if (in.readInt() != 0) {
                    trackGenreId = in.readInt();
                } else {
                    trackGenreId = null;
                }

                boolean isLicensed;
                if (in.readInt() != 0) {
                    isLicensed = true;
                } else {
                    isLicensed = false;
                }

                boolean isHq;
                if (in.readInt() != 0) {
                    isHq = true;
                } else {
                    isHq = false;
                }

                boolean isExplicit;
                if (in.readInt() != 0) {
                    isExplicit = true;
                } else {
                    isExplicit = false;
                }

                ArrayList<MainArtist> mainArtists;
                if (in.readInt() != 0) {
                    // The list is pre-sized to the written count, and the loop reads that many
                    // artists. A count of 0 leaves an empty list, and a negative count makes the
                    // ArrayList constructor throw IllegalArgumentException.
                    int mainArtistsSize = in.readInt();
                    mainArtists = new ArrayList<>(mainArtistsSize);

                    for (int remaining = mainArtistsSize; remaining != 0; --remaining) {
                        mainArtists.add((MainArtist) MainArtist.CREATOR.createFromParcel(in));
                    }
                } else {
                    mainArtists = null;
                }

                return new AudioTrack(id, album, ownerId, accessKey, title, artist, subtitle, url, duration, trackGenreId, isLicensed, isHq, isExplicit, mainArtists);
            } else {
                Checks.checkParameter("in");
                throw null;
            }
        }

        @Override
        public AudioTrack[] newArray(int size) {
            return new AudioTrack[size];
        }
    }
}
