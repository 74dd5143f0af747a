/*
 * Checks that the app's JSON model classes read and write through Moshi. Most tests parse a JSON
 * string, write the result back and parse it again through roundTrip, then assert on fields of the
 * final object, so both directions must keep every checked value. The error tests read
 * EngineAccent from incomplete JSON and compare the exact JsonDataException message. One test uses
 * the application's shared Moshi instance instead of the bare one held in the field. Comparisons
 * of whole objects rely on the model classes comparing by value.
 */
package ua.solmemex.vkx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import ua.solmemex.catalogkit.objects.banner.Catalog2BannerButton;
import ua.solmemex.vkapi2.objects.music.catalog.CatalogBlock;
import ua.solmemex.vkapi2.objects.users.VKProfile;
import ua.solmemex.vkxreborn.flexmusic.FMDelegate;
import ua.solmemex.vkxreborn.playback.util.QueueSaveHolder;
import ua.solmemex.catalogkit.objects.banner.Catalog2BannerClickAction;
import ua.solmemex.lastfmutil.objects.LfmArtistUserChart;
import ua.solmemex.otautil.objects.ChangelogItem;
import ua.solmemex.otautil.objects.FlavorData;
import ua.solmemex.vkx.theming.catalog.objects.EngineAccent;
import ua.solmemex.vkx.theming.catalog.objects.EngineDefaults;
import ua.solmemex.vkxreborn.lyrics.genius.objects.GASearchResponse;
import ua.solmemex.vkxreborn.lyrics.genius.objects.GeniusSong;
import ua.solmemex.vkxreborn.playback.widget.recent_context.RecentWidgetContextData;

/** Real Moshi finds the project's own *JsonAdapter classes through @JsonClass and reads/writes real JSON. */
public class MoshiModelsTest {
   /**
    * Built anew for each test, since JUnit creates a fresh instance of the class for every test
    * method, so no adapter cache carries over between tests.
    */
   private final Moshi moshi = new Moshi.Builder().build();

   /**
    * Reads json, writes the object back and reads that text again. Returning the second read means
    * a field lost or renamed on writing shows up as a failed assertion in the caller.
    */
   private <T> T roundTrip(Class<T> type, String json) throws IOException {
      JsonAdapter<T> adapter = moshi.adapter(type);
      return adapter.fromJson(adapter.toJson(adapter.fromJson(json)));
   }

   @Test
   public void lyricsSearchResponse() throws IOException {
      // The key x, holding an array with a number and an empty object, is not part of the model,
      // so the read must skip it whole; pageviews arrives as the number 7 and comes back as a
      // Long.
      GASearchResponse response = roundTrip(GASearchResponse.class,
            "{\"sections\":[{\"type\":\"song\",\"x\":[1,{}],\"hits\":[{\"result\":{\"id\":42,\"lyrics\":{\"plain\":\"la la\"},\"stats\":{\"pageviews\":7}}}]}]}");
      GeniusSong song = response.getSections().get(0).getHits().get(0).getResult();
      assertEquals("song", response.getSections().get(0).getType());
      assertEquals(42, song.getId());
      assertEquals("la la", song.getLyrics().getPlain());
      assertEquals(Long.valueOf(7), song.getStats().getPageviews());
   }

   @Test
   public void flexMusicRequestInfoKeepsANullOrMissingLinkAsNull() throws IOException {
      JsonAdapter<FMDelegate.FMAudioRequestInfo> adapter = moshi.adapter(FMDelegate.FMAudioRequestInfo.class);
      // A key given as null and a key left out both give null for that value; the comparison needs
      // FMAudioRequestInfo to compare by value.
      assertEquals(new FMDelegate.FMAudioRequestInfo(null, "u"), adapter.fromJson("{\"image_link\":null,\"target_url\":\"u\"}"));
      assertEquals(new FMDelegate.FMAudioRequestInfo("i", null), adapter.fromJson("{\"image_link\":\"i\"}"));
   }

   @Test
   public void themeDefaultsKeepDefaultThemeAndAccent() throws IOException {
      // The keys default_theme and default_accent are read into primary and secondary, so 5 and 9
      // come back from getPrimary and getSecondary; the empty arrays must also read without error.
      String json = "{\"version\":3,\"defaults\":{\"default_theme\":5,\"default_accent\":9},\"themes\":[],"
            + "\"accents\":[{\"id\":1,\"name\":\"Red\",\"hex\":\"ff0000\",\"group\":\"warm\"}],"
            + "\"catalog_groups_themes\":[],\"catalog_groups_accents\":[]}";
      EngineDefaults defaults = roundTrip(EngineDefaults.class, json);
      assertEquals(3, defaults.getVersion());
      assertEquals(5, defaults.getDefaults().getPrimary());
      assertEquals(9, defaults.getDefaults().getSecondary());
      EngineAccent accent = defaults.getAccents().get(0);
      assertEquals("Red", accent.getName());
      assertEquals("warm", accent.getGroup());
   }

   @Test
   public void otaFlavorData() throws IOException {
      String json = "{\"apkFileName\":null,\"apkUrl\":\"http://127.0.0.1/a.apk\",\"changeLog\":[{\"version\":\"2.0\",\"date\":\"d\","
            + "\"added\":[\"a\"],\"fixed\":[],\"changed\":[\"c\"],\"removed\":[]}],\"versionName\":\"2.0\",\"versionCode\":20}";
      FlavorData data = roundTrip(FlavorData.class, json);
      // A null apkFileName survives the write and the second read as null; the loopback apkUrl is
      // only carried along.
      assertNull(data.apkFileName);
      assertEquals(20, data.versionCode);
      // The JSON's empty arrays come back as empty lists, which equal Collections.emptyList
      // because List equality compares elements.
      assertEquals(new ChangelogItem("2.0", "d", Collections.singletonList("a"), Collections.<String>emptyList(),
            Collections.singletonList("c"), Collections.<String>emptyList()), data.changeLog.get(0));
   }

   @Test
   public void lastFmChartAndCatalogBannerAndWidgetContext() throws IOException {
      // The JSON key "#text" is read into the field name.
      assertEquals("Artist", roundTrip(LfmArtistUserChart.class, "{\"#text\":\"Artist\"}").name);
      Catalog2BannerButton button = roundTrip(Catalog2BannerButton.class,
            "{\"action\":{\"target\":\"internal\",\"type\":\"open_url\",\"url\":\"u\"}}");
      // The button's second value has no key in the JSON, so it is expected to be null.
      assertEquals(new Catalog2BannerButton(new Catalog2BannerClickAction("internal", "open_url", "u"), null), button);
      RecentWidgetContextData data = new RecentWidgetContextData("t", "s", "link", "img");
      // Here the input JSON comes from writing a built object, so the object goes through write,
      // read, write, read and must equal the one it started from.
      assertEquals(data, roundTrip(RecentWidgetContextData.class, moshi.adapter(RecentWidgetContextData.class).toJson(data)));
   }

   @Test
   public void missingFieldIsReported() throws IOException {
      // EngineAccent needs id, name, hex and group; leaving out group alone gives this message,
      // with $ as the path of the top-level object.
      assertError("{\"id\":1,\"name\":\"n\",\"hex\":\"h\"}", "Required value 'group' missing at $");
   }

   @Test
   public void nullFieldIsReportedOnceWithOtherErrors() throws IOException {
      // With name null and group missing, both problems come back in one exception: the null value
      // first with its own path $.name, then the missing key, joined by a newline.
      assertError("{\"id\":1,\"name\":null,\"hex\":\"h\"}",
            "Non-null value 'name' was null at $.name\nRequired value 'group' missing at $");
   }

   private void assertError(String json, String message) throws IOException {
      // fail throws an AssertionError, which the catch below does not take, so JSON that reads
      // without error fails the test.
      try {
         moshi.adapter(EngineAccent.class).fromJson(json);
         fail("no error for " + json);
      } catch (JsonDataException e) {
         assertEquals(message, e.getMessage());
      }
   }

   @Test
   public void catalogBlockWithTrackAndPlaylistAndAProfile() throws IOException {
      // Uses the application's shared Moshi rather than the bare instance in the field.
      Moshi api = VKXApplication.jsonFactory;
      JsonAdapter<CatalogBlock> blocks = api.adapter(CatalogBlock.class);
      // The same read, write, read as roundTrip, on this instance. Keys such as next_from,
      // owner_id and main_artists land in nextFrom, ownerId and mainArtists, and the owner id -201
      // keeps its sign.
      CatalogBlock block = blocks.fromJson(blocks.toJson(blocks.fromJson("{\"title\":\"New\",\"subtitle\":\"week\",\"type\":\"music\",\"count\":2,\"source\":\"home\","
            + "\"next_from\":\"n2\",\"audios\":[{\"id\":7,\"owner_id\":-201,\"artist\":\"Aurora\",\"title\":\"Frost\","
            + "\"duration\":180,\"main_artists\":[{\"name\":\"Aurora\",\"id\":\"a1\"}]}],"
            + "\"playlists\":[{\"id\":3,\"owner_id\":101,\"title\":\"Evening\"}]}")));
      assertEquals("n2", block.nextFrom);
      assertEquals("Frost", block.audios.get(0).title);
      assertEquals(-201, block.audios.get(0).ownerId);
      assertEquals("Aurora", block.audios.get(0).mainArtists.get(0).getName());
      assertEquals("Evening", block.playlists.get(0).title);

      JsonAdapter<VKProfile> profiles = api.adapter(VKProfile.class);
      VKProfile profile = profiles.fromJson(profiles.toJson(profiles.fromJson(
            "{\"id\":101,\"first_name\":\"Anna\",\"last_name\":\"Berg\",\"photo_100\":\"p.png\"}")));
      assertEquals(101, profile.getId());
      // The key photo_100 is read into the field photo.
      assertEquals("p.png", profile.photo);
   }

   @Test
   public void savedQueue() throws IOException {
      QueueSaveHolder.SavedQueueContainer saved = roundTrip(QueueSaveHolder.SavedQueueContainer.class,
            "{\"preview_info\":{\"title\":\"Frost\",\"artist\":\"Aurora\",\"context\":\"popular\",\"is_podcast\":false},"
            + "\"queue_info\":{\"current_track_position\":42000,\"current_track_duration\":180,\"current_track_index\":1},"
            + "\"data_source\":\"POPULAR\",\"queue_track_ids\":[\"-201_1\",\"-201_2\"]}");
      assertEquals("Aurora", saved.previewInfo.artist);
      // The position 42000 must come back as the long 42000L.
      assertEquals(42000L, saved.queueInfo.currentTrackPosition);
      assertEquals(Arrays.asList("-201_1", "-201_2"), saved.queueTrackIds);
   }
}
