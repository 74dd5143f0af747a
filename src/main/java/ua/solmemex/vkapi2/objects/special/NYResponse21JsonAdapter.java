/*
 * Converts NYResponse21 values to and from JSON objects with nine keys, handing each value to a
 * nested Moshi adapter looked up once in the constructor. toJson writes every key in a fixed
 * order. fromJson reads keys in any order, skips unknown ones, and gathers every problem with the
 * three required keys (music_time, music_track, music_author) before failing with one
 * JsonDataException. The other six keys may be null or absent, and the four season keys share a
 * single adapter.
 */
package ua.solmemex.vkapi2.objects.special;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.lang.reflect.Type;
import java.util.Set;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogArtist;
import ua.solmemex.vkapi2.objects.users.VKProfile;

import unnamed.CollectionHelpers;
import unnamed.KotlinTypes;
import unnamed.NoElementsSet;
import unnamed.TypeReflection;

public final class NYResponse21JsonAdapter extends JsonAdapter {
   /**
    * The position of each name in this list is the index that selectName returns, so the case
    * labels in fromJson must keep this order; for example, music_tracks_spring is index 4.
    */
   public final Options options = Options.of("music_time", "music_track", "music_author", "music_tracks_winter", "music_tracks_spring", "music_tracks_summer", "music_tracks_autumn", "music_friend", "music_friend_artist");
   public final JsonAdapter<Long> timeAdapter;
   public final JsonAdapter<AudioTrack> trackAdapter;
   public final JsonAdapter<CatalogArtist> artistAdapter;
   public final JsonAdapter<AudioTrack> seasonTrackAdapter;
   public final JsonAdapter<VKProfile> profileAdapter;
   public final JsonAdapter<CatalogArtist> friendArtistAdapter;

   public NYResponse21JsonAdapter(Moshi moshi) {
      Type timeType = KotlinTypes.toJavaType(TypeReflection.typeOf(long.class));
      // This empty qualifier set is shared by every lookup, so Moshi returns the plain adapter for
      // each type rather than a qualified one.
      Set annotations = NoElementsSet.INSTANCE;
      // The trailing string names the property the adapter serves, and Moshi uses it when it
      // reports a failed lookup.
      this.timeAdapter = moshi.adapter(timeType, annotations, "music_time");
      this.trackAdapter = moshi.adapter(KotlinTypes.toJavaType(TypeReflection.typeOf(AudioTrack.class)), annotations, "music_track");
      this.artistAdapter = moshi.adapter(KotlinTypes.toJavaType(TypeReflection.typeOf(CatalogArtist.class)), annotations, "music_author");
      // This one nullable AudioTrack adapter serves all four season keys; the winter name only
      // labels the lookup.
      this.seasonTrackAdapter = moshi.adapter(KotlinTypes.toJavaType(TypeReflection.nullableTypeOf(AudioTrack.class)), annotations, "music_tracks_winter");
      this.profileAdapter = moshi.adapter(KotlinTypes.toJavaType(TypeReflection.nullableTypeOf(VKProfile.class)), annotations, "music_friend");
      this.friendArtistAdapter = moshi.adapter(KotlinTypes.toJavaType(TypeReflection.nullableTypeOf(CatalogArtist.class)), annotations, "music_friend_artist");
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      if (value == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         NYResponse21 response = (NYResponse21) value;
         writer.beginObject();
         writer.name("music_time");
         this.timeAdapter.toJson(writer, response.musicTime);
         writer.name("music_track");
         this.trackAdapter.toJson(writer, response.musicTrack);
         writer.name("music_author");
         this.artistAdapter.toJson(writer, response.musicAuthor);
         writer.name("music_tracks_winter");
         // Nullable values are passed through unchanged, so whether a null is written or its name
         // dropped depends on the writer's serializeNulls setting.
         this.seasonTrackAdapter.toJson(writer, response.musicTracksWinter);
         writer.name("music_tracks_spring");
         this.seasonTrackAdapter.toJson(writer, response.musicTracksSpring);
         writer.name("music_tracks_summer");
         this.seasonTrackAdapter.toJson(writer, response.musicTracksSummer);
         writer.name("music_tracks_autumn");
         this.seasonTrackAdapter.toJson(writer, response.musicTracksAutumn);
         writer.name("music_friend");
         this.profileAdapter.toJson(writer, response.musicFriend);
         writer.name("music_friend_artist");
         this.friendArtistAdapter.toJson(writer, response.musicFriendArtist);
         writer.endObject();
      }
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      // Everything starts as null. After the loop, a null required value means the key never
      // arrived, unless its WasNull flag is set.
      Long musicTime = null;
      AudioTrack musicTrack = null;
      CatalogArtist musicAuthor = null;
      AudioTrack winterTracks = null;
      AudioTrack springTracks = null;
      AudioTrack summerTracks = null;
      AudioTrack autumnTracks = null;
      VKProfile friend = null;
      CatalogArtist friendArtist = null;
      // Set when a required value was explicitly null, so it is not reported as missing as well.
      boolean timeWasNull = false;
      boolean trackWasNull = false;
      boolean authorWasNull = false;
      // Errors are collected rather than thrown at once, so a single response reports every bad
      // required key.
      Set errors = NoElementsSet.INSTANCE;
      reader.beginObject();

      while (reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            // selectName returns -1 for a key that is not in options. Both the name and its whole
            // value must be skipped so the reader lands on the next key.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0: {
               Object time = this.timeAdapter.fromJson(reader);
               // An explicit JSON null for a required key is recorded but does not stop parsing.
               // Here continue acts just like break, since nothing follows the switch inside the
               // loop.
               if (time == null) {
                  errors = CollectionHelpers.plus(errors, Util.unexpectedNull("music_time", "music_time", reader).getMessage());
                  timeWasNull = true;
                  continue;
               }
               // A repeated key overwrites the earlier value, but an error recorded for an earlier
               // null stays. So {"music_time":null,"music_time":5} still fails.
               musicTime = (Long) time;
               break;
            }
            case 1: {
               Object track = this.trackAdapter.fromJson(reader);
               if (track == null) {
                  errors = CollectionHelpers.plus(errors, Util.unexpectedNull("music_track", "music_track", reader).getMessage());
                  trackWasNull = true;
                  continue;
               }
               musicTrack = (AudioTrack) track;
               break;
            }
            case 2: {
               Object author = this.artistAdapter.fromJson(reader);
               if (author == null) {
                  errors = CollectionHelpers.plus(errors, Util.unexpectedNull("music_author", "music_author", reader).getMessage());
                  authorWasNull = true;
                  continue;
               }
               musicAuthor = (CatalogArtist) author;
               break;
            }
            case 3:
               // Season values are nullable, so a JSON null just leaves the field null and records
               // no error.
               winterTracks = this.seasonTrackAdapter.fromJson(reader);
               break;
            case 4:
               springTracks = this.seasonTrackAdapter.fromJson(reader);
               break;
            case 5:
               summerTracks = this.seasonTrackAdapter.fromJson(reader);
               break;
            case 6:
               autumnTracks = this.seasonTrackAdapter.fromJson(reader);
               break;
            case 7:
               friend = this.profileAdapter.fromJson(reader);
               continue;
            case 8:
               friendArtist = this.friendArtistAdapter.fromJson(reader);
               break;
            default:
               break;
         }
      }

      reader.endObject();
      // For {"music_track": null}, the loop records an unexpected-null error for music_track and
      // sets its flag. These checks then add missing-property errors for music_time and
      // music_author only, which gives three lines in the message.
      if (!timeWasNull && musicTime == null) {
         errors = CollectionHelpers.plus(errors, Util.missingProperty("music_time", "music_time", reader).getMessage());
      }

      if (!trackWasNull && musicTrack == null) {
         errors = CollectionHelpers.plus(errors, Util.missingProperty("music_track", "music_track", reader).getMessage());
      }

      if (!authorWasNull && musicAuthor == null) {
         errors = CollectionHelpers.plus(errors, Util.missingProperty("music_author", "music_author", reader).getMessage());
      }

      // Any collected error fails the whole parse, with the messages joined by newlines, so a
      // partly filled NYResponse21 is never returned.
      if (errors.size() != 0) {
         throw new JsonDataException(CollectionHelpers.joinToString(errors, "\n", null, null, 0, null, null, 62));
      }

      // This line is reached only when all three required values are non-null; the six optional
      // ones may still be null.
      return new NYResponse21(musicTime, musicTrack, musicAuthor, winterTracks, springTracks, summerTracks, autumnTracks, friend, friendArtist);
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(NYResponse21)";
   }
}
