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
   private final Moshi moshi = new Moshi.Builder().build();

   private <T> T roundTrip(Class<T> type, String json) throws IOException {
      JsonAdapter<T> adapter = moshi.adapter(type);
      return adapter.fromJson(adapter.toJson(adapter.fromJson(json)));
   }

   @Test
   public void lyricsSearchResponse() throws IOException {
      GASearchResponse response = roundTrip(GASearchResponse.class,
            "{\"sections\":[{\"type\":\"song\",\"x\":[1,{}],\"hits\":[{\"result\":{\"id\":42,\"lyrics\":{\"plain\":\"la la\"},\"stats\":{\"pageviews\":7}}}]}]}");
      GeniusSong song = response.getSections().get(0).getHits().get(0).getResult();
      assertEquals("song", response.getSections().get(0).getType());
      assertEquals(42, song.getId());
      assertEquals("la la", song.getLyrics().getPlain());
      assertEquals(Long.valueOf(7), song.getStats().getPageviews());
   }

   @Test
   public void themeDefaultsKeepDefaultThemeAndAccent() throws IOException {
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
      assertNull(data.apkFileName);
      assertEquals(20, data.versionCode);
      assertEquals(new ChangelogItem("2.0", "d", Collections.singletonList("a"), Collections.<String>emptyList(),
            Collections.singletonList("c"), Collections.<String>emptyList()), data.changeLog.get(0));
   }

   @Test
   public void lastFmChartAndCatalogBannerAndWidgetContext() throws IOException {
      assertEquals("Artist", roundTrip(LfmArtistUserChart.class, "{\"#text\":\"Artist\"}").name);
      Catalog2BannerButton button = roundTrip(Catalog2BannerButton.class,
            "{\"action\":{\"target\":\"internal\",\"type\":\"open_url\",\"url\":\"u\"}}");
      assertEquals(new Catalog2BannerButton(new Catalog2BannerClickAction("internal", "open_url", "u"), null), button);
      RecentWidgetContextData data = new RecentWidgetContextData("t", "s", "link", "img");
      assertEquals(data, roundTrip(RecentWidgetContextData.class, moshi.adapter(RecentWidgetContextData.class).toJson(data)));
   }

   @Test
   public void missingFieldIsReported() throws IOException {
      assertError("{\"id\":1,\"name\":\"n\",\"hex\":\"h\"}", "Required value 'group' missing at $");
   }

   @Test
   public void nullFieldIsReportedOnceWithOtherErrors() throws IOException {
      assertError("{\"id\":1,\"name\":null,\"hex\":\"h\"}",
            "Non-null value 'name' was null at $.name\nRequired value 'group' missing at $");
   }

   private void assertError(String json, String message) throws IOException {
      try {
         moshi.adapter(EngineAccent.class).fromJson(json);
         fail("no error for " + json);
      } catch (JsonDataException e) {
         assertEquals(message, e.getMessage());
      }
   }
}
