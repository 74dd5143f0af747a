/*
 * Converts the JSON object of the podcasts start page to a PodcastsStartPage and back, through
 * Moshi's streaming API. The constructor builds the key table and one delegate adapter per element
 * type. fromJson walks the object's keys, hands each known key to its delegate and skips the rest,
 * then requires all seven lists before it constructs the page. toJson writes the seven keys back
 * in a fixed order, so fromJson can read its output again.
 */
package ua.solmemex.vkapi2.objects.podcasts;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.util.List;
import java.util.Objects;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.users.VKProfile;


public final class PodcastsStartPageJsonAdapter extends JsonAdapter {
  /**
   * Key table whose positions 0 to 6 are the case labels in fromJson; reordering the keys without
   * renumbering the cases would route values into the wrong fields.
   */
  public final Options options;

  public final JsonAdapter<List<String>> stringListAdapter;

  /**
   * Shared by the bookmarks, subscriptions and recommended_episodes keys, since all three hold
   * audio tracks.
   */
  public final JsonAdapter<List<AudioTrack>> audioTrackListAdapter;

  public final JsonAdapter<List<PodcastCategory>> categoryListAdapter;

  public final JsonAdapter<List<PodcastCatalogItem>> catalogItemListAdapter;

  public final JsonAdapter<List<VKProfile>> profileListAdapter;

  public PodcastsStartPageJsonAdapter(Moshi factory) {
    this.options = Options.of("order", "bookmarks", "subscriptions", "recommended_episodes", "categories_list", "catalog", "groups");
    this.stringListAdapter = factory.adapter(Types.newParameterizedType(List.class, String.class), Util.NO_ANNOTATIONS, "order");
    // The last argument only labels this lookup; the same adapter also serves subscriptions and
    // recommended_episodes.
    this.audioTrackListAdapter = factory.adapter(Types.newParameterizedType(List.class, AudioTrack.class), Util.NO_ANNOTATIONS, "bookmarks");
    this.categoryListAdapter = factory.adapter(Types.newParameterizedType(List.class, PodcastCategory.class), Util.NO_ANNOTATIONS, "categories_list");
    this.catalogItemListAdapter = factory.adapter(Types.newParameterizedType(List.class, PodcastCatalogItem.class), Util.NO_ANNOTATIONS, "catalog");
    this.profileListAdapter = factory.adapter(Types.newParameterizedType(List.class, VKProfile.class), Util.NO_ANNOTATIONS, "groups");
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    List<String> order = (List<String>) null;
    List<AudioTrack> bookmarks = (List<AudioTrack>) null;
    List<AudioTrack> subscriptions = (List<AudioTrack>) null;
    List<AudioTrack> recommendedEpisodes = (List<AudioTrack>) null;
    List<PodcastCategory> categories = (List<PodcastCategory>) null;
    List<PodcastCatalogItem> catalog = (List<PodcastCatalogItem>) null;
    List<VKProfile> groups = (List<VKProfile>) null;
    // Keys may arrive in any order, and a repeated key overwrites the earlier value, so the last
    // occurrence wins.
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
      case 0:
        order = stringListAdapter.fromJson(reader);
        // A JSON null for a present key fails immediately, while an absent key is only detected
        // after the loop, so the two cases give different errors.
        if (order == null) {
          throw Util.unexpectedNull("order", "order", reader);
        }
        break;
      case 1:
        bookmarks = audioTrackListAdapter.fromJson(reader);
        if (bookmarks == null) {
          throw Util.unexpectedNull("bookmarks", "bookmarks", reader);
        }
        break;
      case 2:
        subscriptions = audioTrackListAdapter.fromJson(reader);
        if (subscriptions == null) {
          throw Util.unexpectedNull("subscriptions", "subscriptions", reader);
        }
        break;
      case 3:
        recommendedEpisodes = audioTrackListAdapter.fromJson(reader);
        if (recommendedEpisodes == null) {
          throw Util.unexpectedNull("recommended_episodes", "recommended_episodes", reader);
        }
        break;
      case 4:
        categories = categoryListAdapter.fromJson(reader);
        if (categories == null) {
          throw Util.unexpectedNull("categories_list", "categories_list", reader);
        }
        break;
      case 5:
        catalog = catalogItemListAdapter.fromJson(reader);
        if (catalog == null) {
          throw Util.unexpectedNull("catalog", "catalog", reader);
        }
        break;
      case 6:
        groups = profileListAdapter.fromJson(reader);
        if (groups == null) {
          throw Util.unexpectedNull("groups", "groups", reader);
        }
        break;
      // selectName does not consume a name it cannot match, which is why the name is skipped
      // before the value.
      case -1:
        // unknown property: skip its name and value
        reader.skipName();
        reader.skipValue();
        break;
      default:
        break;
      }
    }
    // endObject must follow the loop so that the reader sits after this object for the caller's
    // next read.
    reader.endObject();
    // Checks run in field order, so when several keys are missing the error names the first of
    // them in the order order, bookmarks, subscriptions and so on.
    if (order == null) {
      throw Util.missingProperty("order", "order", reader);
    }
    if (bookmarks == null) {
      throw Util.missingProperty("bookmarks", "bookmarks", reader);
    }
    if (subscriptions == null) {
      throw Util.missingProperty("subscriptions", "subscriptions", reader);
    }
    if (recommendedEpisodes == null) {
      throw Util.missingProperty("recommended_episodes", "recommended_episodes", reader);
    }
    if (categories == null) {
      throw Util.missingProperty("categories_list", "categories_list", reader);
    }
    if (catalog == null) {
      throw Util.missingProperty("catalog", "catalog", reader);
    }
    if (groups == null) {
      throw Util.missingProperty("groups", "groups", reader);
    }
    PodcastsStartPage podcastsStartPage = new PodcastsStartPage(order,bookmarks,subscriptions,recommendedEpisodes,categories,catalog,groups);
    return podcastsStartPage;
  }

  @Override
  public void toJson(JsonWriter writer, Object o) throws IOException {
    // The cast runs before the null check, so a null value passes the cast and fails at
    // requireNonNull, while a value of another type fails at the cast.
    PodcastsStartPage value = (PodcastsStartPage) o;
    Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    // Keys are written in the same order as the table, each name immediately before its value, as
    // JsonWriter requires.
    writer.name("order");
    stringListAdapter.toJson(writer, value.order);
    writer.name("bookmarks");
    audioTrackListAdapter.toJson(writer, value.bookmarks);
    writer.name("subscriptions");
    audioTrackListAdapter.toJson(writer, value.subscriptions);
    writer.name("recommended_episodes");
    audioTrackListAdapter.toJson(writer, value.recommendedEpisodes);
    writer.name("categories_list");
    categoryListAdapter.toJson(writer, value.categories);
    writer.name("catalog");
    catalogItemListAdapter.toJson(writer, value.catalog);
    writer.name("groups");
    profileListAdapter.toJson(writer, value.groups);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(PodcastsStartPage)";
  }
}
