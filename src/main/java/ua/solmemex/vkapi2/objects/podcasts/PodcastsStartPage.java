/*
 * Immutable value holding the sections of the podcasts start page as seven lists, built by its
 * Moshi adapter from the JSON object. Equality and hashing compare all seven lists field by field,
 * so two pages built from identical JSON are equal and hash alike. toString renders the same
 * fields, labelled with the JSON key names.
 */
package ua.solmemex.vkapi2.objects.podcasts;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.users.VKProfile;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class PodcastsStartPage {
  /**
   * Holds the page's "order" strings; the constructor stores every list reference as given,
   * without copying it.
   */
  public final List<String> order;
  public final List<AudioTrack> bookmarks;
  public final List<AudioTrack> subscriptions;
  public final List<AudioTrack> recommendedEpisodes;
  public final List<PodcastCategory> categories;
  public final List<PodcastCatalogItem> catalog;
  public final List<VKProfile> groups;

  public PodcastsStartPage(List<String> order,
      List<AudioTrack> bookmarks,
      List<AudioTrack> subscriptions,
      List<AudioTrack> recommendedEpisodes,
      List<PodcastCategory> categories,
      List<PodcastCatalogItem> catalog,
      List<VKProfile> groups) {
    this.order = order;
    this.bookmarks = bookmarks;
    this.subscriptions = subscriptions;
    this.recommendedEpisodes = recommendedEpisodes;
    this.categories = categories;
    this.catalog = catalog;
    this.groups = groups;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PodcastsStartPage)) {
      return false;
    }
    PodcastsStartPage that = (PodcastsStartPage) o;
    // Objects.equals treats two null lists as equal, so pages built directly with nulls still
    // compare without throwing.
    return (Objects.equals(order, that.order)
    && Objects.equals(bookmarks, that.bookmarks)
    && Objects.equals(subscriptions, that.subscriptions)
    && Objects.equals(recommendedEpisodes, that.recommendedEpisodes)
    && Objects.equals(categories, that.categories)
    && Objects.equals(catalog, that.catalog)
    && Objects.equals(groups, that.groups));
  }

  @Override
  public int hashCode() {
    // Each null list contributes 0. For example, with only order set to a list whose hash is 5,
    // the result is 5 * 31^6, because each later step multiplies the running total by 31.
    int result = (order != null ? order.hashCode() : 0);
    result = 31 * result + (bookmarks != null ? bookmarks.hashCode() : 0);
    result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
    result = 31 * result + (recommendedEpisodes != null ? recommendedEpisodes.hashCode() : 0);
    result = 31 * result + (categories != null ? categories.hashCode() : 0);
    result = 31 * result + (catalog != null ? catalog.hashCode() : 0);
    result = 31 * result + (groups != null ? groups.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Labels recommendedEpisodes and categories by their JSON keys, recommended_episodes and
    // categories_list, rather than by their field names.
    return JsonUtils.appendAndBuild(JsonUtils.newBuilder("PodcastsStartPage(order=")
        .append(this.order)
        .append(", bookmarks=")
        .append(this.bookmarks)
        .append(", subscriptions=")
        .append(this.subscriptions)
        .append(", recommended_episodes=")
        .append(this.recommendedEpisodes)
        .append(", categories_list=")
        .append(this.categories)
        .append(", catalog=")
        .append(this.catalog)
        .append(", groups="), this.groups, ")");
  }
}
