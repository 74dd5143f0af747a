/*
 * Models one music track as delivered by the JSON API and passed between Android components. Moshi
 * fills the public fields through the @Json key names, the no-argument constructor supplies
 * defaults, and writeToParcel with Creator.createFromParcel moves the same fields through a Parcel
 * in one fixed order. Identity rests on the owner and track ids alone, which equals, hashCode and
 * both string ids share. The artwork getters pick a source by priority: podcast info first, then
 * the forced marker or the album thumb, with an optional search result when the ARTWORK toggle is
 * on.
 */
package ua.solmemex.vkapi2.objects.music;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ua.solmemex.itunesutil.ItunesSearch;
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist;
import ua.solmemex.vkapi2.objects.music.playlist.thumb.AudioAlbumThumb;
import ua.solmemex.vkapi2.objects.podcasts.PodcastInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TimeFormatter;
import unnamed.ToggleType;

@JsonClass(generateAdapter = true)
public final class AudioTrack implements Parcelable {
   /**
    * Together with ownerId this forms the track's identity for equals, hashCode and both string
    * ids.
    */
   public int id;
   public AudioAlbum album;
   @Json(name = "owner_id") public int ownerId;
   /**
    * Optional; when non-empty it becomes the third part of getStringId.
    */
   @Json(name = "access_key") public String accessKey;
   public String title;
   public String artist;
   public String subtitle;
   /**
    * An empty url counts as restricted in both isRestricted and getHasRestriction.
    */
   public String url;
   public int duration;
   @Json(name = "track_genre_id") public Integer trackGenreId;
   @Json(name = "is_licensed") public boolean isLicensed;
   @Json(name = "is_hq") public boolean isHq;
   @Json(name = "is_explicit") public boolean isExplicit;
   @Json(name = "main_artists") public List<MainArtist> mainArtists;
   @Json(name = "podcast_info") public PodcastInfo podcastInfo;
   @Json(name = "lyrics_id") public Integer lyricsId;
   /**
    * The no-argument constructor stamps this with the construction time in milliseconds.
    */
   @Json(name = "cached_date") public Long cachedDate;
   /**
    * When set, the artwork getters return the fixed string "dummy" for non-podcast tracks and
    * getHasAlbumThumb reports true.
    */
   @Json(name = "force_artwork") public boolean forceArtwork;
   /**
    * Android locates this field by the name CREATOR to rebuild tracks written by writeToParcel.
    */
   public static final Parcelable.Creator CREATOR = new AudioTrack.Creator();

   @Override
   public int hashCode() {
      // Hashes only id and ownerId, matching equals, so tracks differing in title, url or access
      // key count as one key in sets and maps.
      return Objects.hash(this.id, this.ownerId);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null || !Intrinsics.areEqual(AudioTrack.class, other.getClass())) {
         return false;
      } else {
         AudioTrack related = (AudioTrack) other;
         // Example: owner 10, id 5 with access key "a" equals owner 10, id 5 with no key.
         return this.id == related.id && this.ownerId == related.ownerId;
      }
   }

   /**
    * Stores every argument as given, with no null or range checks; Creator rebuilds parcelled
    * tracks through this constructor.
    */
   public AudioTrack(int id, AudioAlbum album, int owner_id, String access_key,
                     String title, String artist, String subtitle, String url,
                     int duration, Integer track_genre_id, boolean is_licensed, boolean is_hq,
                     boolean is_explicit, List<MainArtist> main_artists,
                     PodcastInfo podcast_info, Integer lyrics_id, Long cached_date,
                     boolean force_artwork) {
      super();
      this.id = id;
      this.album = album;
      this.ownerId = owner_id;
      this.accessKey = access_key;
      this.title = title;
      this.artist = artist;
      this.subtitle = subtitle;
      this.url = url;
      this.duration = duration;
      this.trackGenreId = track_genre_id;
      this.isLicensed = is_licensed;
      this.isHq = is_hq;
      this.isExplicit = is_explicit;
      this.mainArtists = main_artists;
      this.podcastInfo = podcast_info;
      this.lyricsId = lyrics_id;
      this.cachedDate = cached_date;
      this.forceArtwork = force_artwork;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public AudioTrack(int id, AudioAlbum album, int owner_id, String access_key, String title, String artist,
            String subtitle, String url, int duration, Integer track_genre_id, boolean is_licensed, boolean is_hq,
            boolean is_explicit, List main_artists, PodcastInfo podcast_info, Integer lyrics_id,
            Long cached_date, boolean force_artwork, int mask, DefaultConstructorMarker marker) {
      // Defaults are 0 for ints, null for nullable references, an empty string for title, artist
      // and url, and false for flags; bit 65536 instead stamps cachedDate with the current time,
      // while main_artists, podcast_info and lyrics_id pass through whatever the mask.
      this((mask & 1) != 0 ? 0 : id,
              (mask & 2) != 0 ? null : album,
              (mask & 4) != 0 ? 0 : owner_id,
              (mask & 8) != 0 ? null : access_key,
              (mask & 16) != 0 ? "" : title,
              (mask & 32) != 0 ? "" : artist,
              (mask & 64) != 0 ? null : subtitle,
              (mask & 128) != 0 ? "" : url,
              (mask & 256) != 0 ? 0 : duration,
              (mask & 512) != 0 ? null : track_genre_id,
              (mask & 1024) != 0 ? false : is_licensed,
              (mask & 2048) != 0 ? false : is_hq,
              (mask & 4096) != 0 ? false : is_explicit,
              main_artists,
              podcast_info,
              lyrics_id,
              (mask & 65536) != 0 ? Long.valueOf(System.currentTimeMillis()) : cached_date,
              (mask & 131072) != 0 ? false : force_artwork);
   }

   public AudioTrack() {
      // Mask 196608 is 65536 + 131072, so only cachedDate and forceArtwork come from the mask:
      // cachedDate becomes the current time and forceArtwork false, and the other literal
      // arguments already equal their defaults.
      this(0, null, 0, null, "", "", null, "", 0, null,
              false, false, false, null, null, null, null, false, 196608, null);
   }

   /**
    * The accessors below read and write the public fields directly with no checks; the snake_case
    * names map onto camelCase fields, e.g. getOwner_id returns ownerId.
    */
   public final int getId() {
      return this.id;
   }

   public final void setId(int id) {
      this.id = id;
   }

   public final AudioAlbum getAlbum() {
      return this.album;
   }

   public final void setAlbum(AudioAlbum album) {
      this.album = album;
   }

   public final int getOwner_id() {
      return this.ownerId;
   }

   public final void setOwner_id(int owner_id) {
      this.ownerId = owner_id;
   }

   public final String getAccess_key() {
      return this.accessKey;
   }

   public final void setAccess_key(String access_key) {
      this.accessKey = access_key;
   }

   public final String getTitle() {
      return this.title;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final String getArtist() {
      return this.artist;
   }

   public final void setArtist(String artist) {
      this.artist = artist;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public final String getUrl() {
      return this.url;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final int getDuration() {
      return this.duration;
   }

   public final void setDuration(int duration) {
      this.duration = duration;
   }

   public final Integer getTrack_genre_id() {
      return this.trackGenreId;
   }

   public final void setTrack_genre_id(Integer track_genre_id) {
      this.trackGenreId = track_genre_id;
   }

   public final boolean is_licensed() {
      return this.isLicensed;
   }

   public final void set_licensed(boolean is_licensed) {
      this.isLicensed = is_licensed;
   }

   public final boolean is_hq() {
      return this.isHq;
   }

   public final void set_hq(boolean is_hq) {
      this.isHq = is_hq;
   }

   public final boolean is_explicit() {
      return this.isExplicit;
   }

   public final void set_explicit(boolean is_explicit) {
      this.isExplicit = is_explicit;
   }

   public final List<MainArtist> getMain_artists() {
      return this.mainArtists;
   }

   public final void setMain_artists(List<MainArtist> main_artists) {
      this.mainArtists = main_artists;
   }

   public final PodcastInfo getPodcast_info() {
      return this.podcastInfo;
   }

   public final void setPodcast_info(PodcastInfo podcast_info) {
      this.podcastInfo = podcast_info;
   }

   public final Integer getLyrics_id() {
      return this.lyricsId;
   }

   public final void setLyrics_id(Integer lyrics_id) {
      this.lyricsId = lyrics_id;
   }

   public final Long getCached_date() {
      return this.cachedDate;
   }

   public final void setCached_date(Long cached_date) {
      this.cachedDate = cached_date;
   }

   public final boolean getForce_artwork() {
      return this.forceArtwork;
   }

   public final void setForce_artwork(boolean force_artwork) {
      this.forceArtwork = force_artwork;
   }

   /**
    * Example: ownerId -2000, id 456 and accessKey "abc" give "-2000_456_abc"; with a null or empty
    * key the result is "-2000_456".
    */
   public final String getStringId() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.ownerId);
      builder.append("_");
      builder.append(this.id);
      // A null or empty key adds nothing, so the result never ends in a bare underscore.
      builder.append(this.accessKey != null && this.accessKey.length() != 0 ? "_" + this.accessKey : "");
      return builder.toString();
   }

   /**
    * Same owner_id prefix without the key, so two equal tracks always give the same lite id.
    */
   public final String getStringIdLite() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.ownerId);
      builder.append("_");
      builder.append(this.id);
      return builder.toString();
   }

   public final CharSequence getViewTitle() {
      // Only a null subtitle is left out; title "Song" with subtitle "Live" gives "Song Live".
      return this.subtitle != null ? this.title + " " + this.subtitle : this.title;
   }

   public final boolean getHasLyrics() {
      return this.lyricsId != null;
   }

   public final boolean getHasAlbum() {
      return this.album != null;
   }

   public final boolean isPodcast() {
      return this.podcastInfo != null;
   }

   /**
    * True only for a non-null list with at least one entry; null and empty both give false.
    */
   public final boolean getHasMainArtists() {
      Collection<MainArtist> artists = this.mainArtists;
      boolean empty;
      if (artists != null) {
         if (!artists.isEmpty()) {
            empty = false;
            return !empty;
         }
      }

      empty = true;
      return !empty;
   }

   public final boolean getHasAlbumThumb() {
      AudioAlbum album = this.album;
      // A forced artwork flag or podcast info counts as having a thumb even when the album has
      // none, which routes such tracks into the artwork branches of the getters below.
      return ((album != null ? album.thumb : null) != null) || this.forceArtwork || isPodcast();
   }

   public final boolean getHasHqOrExplicit() {
      return this.isExplicit || this.isHq;
   }

   /**
    * Delegates the emptiness test to TextUtils.isEmpty. isRestricted below instead compares against
    * "" directly.
    */
   public final boolean getHasRestriction() {
      return TextUtils.isEmpty(this.url);
   }

   public final String getDurationFormatted() {
      // How the duration number is shown is left wholly to TimeFormatter.format.
      return TimeFormatter.format(this.duration);
   }

   public final boolean isRestricted() {
      // A null url gives false here but true from getHasRestriction; only the exact empty string
      // returns true.
      return Intrinsics.areEqual(this.url, "");
   }

   public final String getHighestAlbumArt() {
      String result;
      // Podcast info takes priority over any album thumb or forced flag.
      if (this.isPodcast()) {
         PodcastInfo podcastInfo = this.podcastInfo;
         if (podcastInfo == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         result = podcastInfo.getHighestAlbumArt();
      } else if (getHasAlbumThumb()) {
         // The forced flag yields the fixed string "dummy" instead of a URL, even when the album
         // has a thumb.
         if (forceArtwork) {
            result = "dummy";
         } else {
            // With no podcast and forceArtwork false, getHasAlbumThumb was true only because
            // album.thumb was non-null, so these checks pass when reached.
            AudioAlbum album = this.album;
            if (album == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            AudioAlbumThumb thumb = album.thumb;
            if (thumb == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            // photo600 is the only thumb size this class reads.
            result = thumb.photo600;
         }
      } else {
         // With no art source this branch returns an empty string rather than null.
         result = "";
      }

      return result;
   }

   /**
    * Keeps getHighestAlbumArt's priority, but may replace the album thumb with the first search
    * result and also searches for tracks with no art of their own.
    */
   public final String getItunesAlbumArt() {
      String result;
      if (this.isPodcast()) {
         PodcastInfo podcastInfo = this.podcastInfo;
         if (podcastInfo == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         result = podcastInfo.getHighestAlbumArt();
      } else if (getHasAlbumThumb()) {
         if (forceArtwork) {
            result = "dummy";
         } else {
            // A search without results falls back to the album thumb.
            ItunesSearch.ITunesResponse itunes;
            // The && short-circuits, so searchTrack runs only while ARTWORK is enabled; a positive
            // resultCount is taken to mean results holds an entry at index 0.
            if (ToggleType.ARTWORK.isEnabled() && (itunes = ItunesSearch.searchTrack(this)).resultCount > 0) {
               result = itunes.results.get(0).artworkUrl100;
            } else {
               AudioAlbum album = this.album;
               if (album == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               AudioAlbumThumb thumb = album.thumb;
               if (thumb == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               result = thumb.photo600;
            }
         }
      } else {
         // Without any thumb the search is the only source; a disabled toggle or zero results give
         // an empty string.
         ItunesSearch.ITunesResponse itunes;
         if (ToggleType.ARTWORK.isEnabled() && (itunes = ItunesSearch.searchTrack(this)).resultCount > 0) {
            result = itunes.results.get(0).artworkUrl100;
         } else {
            result = "";
         }
      }

      return result;
   }

   /**
    * Mirrors getItunesAlbumArt; the search answers one art size (artworkUrl100), so both give the
    * same URL. Without the feature it falls back to the same photo_600 thumb.
    */
   public final String getItunesAlbumArtMQ() {
      String result;
      if (this.isPodcast()) {
         PodcastInfo podcastInfo = this.podcastInfo;
         if (podcastInfo == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         result = podcastInfo.getHighestAlbumArt();
      } else if (getHasAlbumThumb()) {
         // Branch order is identical to getItunesAlbumArt, the forced flag again winning over any
         // search.
         if (forceArtwork) {
            result = "dummy";
         } else {
            ItunesSearch.ITunesResponse itunes;
            if (ToggleType.ARTWORK.isEnabled() && (itunes = ItunesSearch.searchTrack(this)).resultCount > 0) {
               result = itunes.results.get(0).artworkUrl100;
            } else {
               AudioAlbum album = this.album;
               if (album == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               AudioAlbumThumb thumb = album.thumb;
               if (thumb == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               result = thumb.photo600;
            }
         }
      } else {
         ItunesSearch.ITunesResponse itunes;
         if (ToggleType.ARTWORK.isEnabled() && (itunes = ItunesSearch.searchTrack(this)).resultCount > 0) {
            result = itunes.results.get(0).artworkUrl100;
         } else {
            result = "";
         }
      }

      return result;
   }

   @Override
   public int describeContents() {
      // No file descriptors are written, so the content flags are 0.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The write order is a format shared with Creator.createFromParcel; adding, removing or
      // reordering a field must be done in both places or every later read shifts.
      parcel.writeInt(this.id);
      Parcelable parcelable;
      if (this.album != null) {
         // Each nullable object or boxed number is preceded by an int flag, 1 present and 0
         // absent, telling the reader whether a value follows.
         parcel.writeInt(1);
         parcelable = (Parcelable) this.album;
         parcelable.writeToParcel(parcel, 0);
      } else {
         parcel.writeInt(0);
      }

      parcel.writeInt(this.ownerId);
      // Strings need no flag because writeString records null itself.
      parcel.writeString(this.accessKey);
      parcel.writeString(this.title);
      parcel.writeString(this.artist);
      parcel.writeString(this.subtitle);
      parcel.writeString(this.url);
      parcel.writeInt(this.duration);
      if (this.trackGenreId != null) {
         parcel.writeInt(1);
         parcel.writeInt(this.trackGenreId.intValue());
      } else {
         parcel.writeInt(0);
      }

      // Booleans are written as ints 1 or 0.
      parcel.writeInt(this.isLicensed ? 1 : 0);
      parcel.writeInt(this.isHq ? 1 : 0);
      parcel.writeInt(this.isExplicit ? 1 : 0);
      if (this.mainArtists != null) {
         parcel.writeInt(1);
         // A list goes as flag, size, then each artist, so null and empty stay distinct: null
         // writes 0, an empty list writes 1 then 0.
         parcel.writeInt(this.mainArtists.size());
         Iterator<MainArtist> iterator = this.mainArtists.iterator();

         while (iterator.hasNext()) {
            MainArtist mainArtist = iterator.next();
            mainArtist.writeToParcel(parcel, 0);
         }
      } else {
         parcel.writeInt(0);
      }

      if (this.podcastInfo != null) {
         parcel.writeInt(1);
         parcelable = (Parcelable) this.podcastInfo;
         parcelable.writeToParcel(parcel, 0);
      } else {
         parcel.writeInt(0);
      }

      if (this.lyricsId != null) {
         parcel.writeInt(1);
         parcel.writeInt(this.lyricsId.intValue());
      } else {
         parcel.writeInt(0);
      }

      if (this.cachedDate != null) {
         parcel.writeInt(1);
         // The timestamp is written as a long after its flag, so it keeps full millisecond range.
         parcel.writeLong(this.cachedDate.longValue());
      } else {
         parcel.writeInt(0);
      }

      parcel.writeInt(this.forceArtwork ? 1 : 0);
   }

   /**
    * Reads fields back in exactly the order writeToParcel wrote them and passes them to the full
    * constructor, so no masked defaults apply and a parcelled null cachedDate stays null.
    */
   public static final class Creator implements android.os.Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         int id = in.readInt();
         // A nonzero flag means an album follows, which AudioAlbum.CREATOR consumes before ownerId
         // is read.
         AudioAlbum album = in.readInt() != 0 ? (AudioAlbum) AudioAlbum.CREATOR.createFromParcel(in) : null;
         int ownerId = in.readInt();
         String accessKey = in.readString();
         String title = in.readString();
         String artist = in.readString();
         String subtitle = in.readString();
         String url = in.readString();
         int duration = in.readInt();
         Integer trackGenreId = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
         boolean isLicensed = in.readInt() != 0;
         boolean isHq = in.readInt() != 0;
         boolean isExplicit = in.readInt() != 0;

         ArrayList<MainArtist> mainArtists;
         if (in.readInt() != 0) {
            int count = in.readInt();
            mainArtists = new ArrayList<>(count);
            // Counts down from the stored size, reading one artist per step; a size of 0 yields an
            // empty list.
            for (; count != 0; count--) {
               mainArtists.add((MainArtist) MainArtist.CREATOR.createFromParcel(in));
            }
         } else {
            mainArtists = null;
         }

         PodcastInfo podcastInfo = in.readInt() != 0 ? (PodcastInfo) PodcastInfo.CREATOR.createFromParcel(in) : null;
         Integer lyricsId = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
         Long cachedDate = in.readInt() != 0 ? Long.valueOf(in.readLong()) : null;
         boolean forceArtwork = in.readInt() != 0;

         return new AudioTrack(id,
                 album,
                 ownerId,
                 accessKey,
                 title,
                 artist,
                 subtitle,
                 url,
                 duration,
                 trackGenreId,
                 isLicensed,
                 isHq,
                 isExplicit,
                 mainArtists,
                 podcastInfo,
                 lyricsId,
                 cachedDate,
                 forceArtwork);
      }

      @Override
      public final Object[] newArray(int size) {
         // Returns an array of nulls sized for the caller to fill.
         return new AudioTrack[size];
      }
   }
}
