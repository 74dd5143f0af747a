/*
 * Looks up metadata for an AudioTrack on the iTunes Search API, using the OkHttp client from
 * VKXApplication.instance. searchTrack is the entry point: it builds terms with encodeTerm, tries
 * an album search first when the track has an album, and falls back to a song search. searchAlbums
 * and searchSongs share one request-and-parse path and differ only in the entity filter. Both
 * decode through the single Moshi adapter created in the static initializer. Results come back as
 * ITunesResponse holding ItunesItem values, and any exception in searchTrack becomes an empty
 * response.
 */
package ua.solmemex.itunesutil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkx.VKXApplication;

import unnamed.BitmapUtils;
import kotlin.collections.CollectionsKt;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonClass;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi.Builder;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AppPrefs;
import unnamed.ProxyOption;
import unnamed.ProxySettings;
import kotlin.text.StringsKt;

/**
 * Searches the iTunes catalog for albums and songs matching an audio track.
 */
public abstract class ItunesSearch {
    public static final ItunesSearch INSTANCE;

    /**
     * Built once at class load and reused by both search methods for every reply.
     */
    public final static JsonAdapter<ITunesResponse> responseAdapter;

    /**
     * query is concatenated into the URL unchanged, so callers must pass an already encoded term;
     * searchTrack does this through encodeTerm. The host comes from the itunes_host preference,
     * which must end in a slash because "search" is appended directly.
     */
    public final static ITunesResponse searchAlbums(String query) throws IOException {
        // With ZH_SOCKS on, the JVM-wide socksProxyHost and socksProxyPort properties are cleared
        // before the call, which changes them for the whole process and not only for this request.
        if (ProxySettings.INSTANCE.isEnabled(ProxyOption.ZH_SOCKS)) {
            System.clearProperty("socksProxyHost");
            System.clearProperty("socksProxyPort");
        }

        // For example, the term Foo+Band+Blue+Sky with the default host gives
        // .../search?term=Foo+Band+Blue+Sky&entity=album&limit=4, which caps the reply at four
        // albums.
        Request req = new Request.Builder()
                .url(AppPrefs.preferences.getString("itunes_host", "https://itunes.apple.com/") + "search?term=" + query + "&entity=album&limit=4")
                .build();
        // Try-with-resources closes the response and its body even when parsing throws. execute()
        // blocks, so this must not run on the Android main thread.
        try (Response res = VKXApplication.instance.getHttpClient().newCall(req).execute()) {
            // The body is streamed straight into the adapter. A JSON null document would parse to
            // null, which checkNotNull turns into a NullPointerException.
            Object parsed = responseAdapter.fromJson(res.body().source());
            Intrinsics.checkNotNull(parsed);
            return (ITunesResponse) parsed;
        }
    }

    /**
     * Follows the same flow as searchAlbums but with entity=song, so up to four individual tracks
     * come back; the query must already be encoded.
     */
    public final static ITunesResponse searchSongs(String query) throws IOException {
        if (ProxySettings.INSTANCE.isEnabled(ProxyOption.ZH_SOCKS)) {
            System.clearProperty("socksProxyHost");
            System.clearProperty("socksProxyPort");
        }
        Request req = new Request.Builder()
                .url(AppPrefs.preferences.getString("itunes_host", "https://itunes.apple.com/") + "search?term=" + query + "&entity=song&limit=4")
                .build();
        try (Response res = VKXApplication.instance.getHttpClient().newCall(req).execute()) {
            Object parsed = responseAdapter.fromJson(res.body().source());
            Intrinsics.checkNotNull(parsed);
            return (ITunesResponse) parsed;
        }
    }

    /**
     * Prepares a term for the query string; for example, Foo & Bar becomes Foo+%26+Bar. The
     * fallback only swaps spaces for '+' and leaves every other character as it is.
     */
    public final static String encodeTerm(String term) {
        try {
            // Spaces become '+', other reserved characters are percent-encoded.
            return URLEncoder.encode(term, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return StringsKt.replace(term, " ", "+", false);
        }
    }

    /**
     * Any Exception, whether from the network, the parser or a null value, yields an
     * ITunesResponse with count 0 and an empty list, so callers only need to check resultCount or
     * results.
     */
    public final static ITunesResponse searchTrack(AudioTrack track) {
        try {
            ITunesResponse response;
            // The album search runs only when the track has an album, and its reply is kept only
            // if resultCount, as reported by the server, is above 0. For example, artist Foo Band
            // and album Blue Sky give the term Foo+Band+Blue+Sky.
            if (track.album != null) {
                String artist = encodeTerm(BitmapUtils.artistOf(track));
                AudioAlbum album = track.album;
                response = searchAlbums(artist + "+" + encodeTerm(album.title));
                if (response.resultCount > 0) {
                    return response;
                }
            }

            // Reached when there is no album or the album search found nothing; this reply is
            // returned even with zero hits.
            return searchSongs(encodeTerm(BitmapUtils.artistOf(track)) + "+" + encodeTerm(track.title));
        } catch (Exception e) {
            return new ITunesResponse(0, CollectionsKt.emptyList());
        }
    }

    static {
        INSTANCE = null;

        // This is a plain builder with no extra adapters; the @JsonClass(generateAdapter = true)
        // annotations let Moshi use the generated adapters for the nested types.
        Builder builder = new Builder();
        responseAdapter = builder.build().adapter(ITunesResponse.class);
    }

    /**
     * Holds the top-level reply: resultCount as sent by the server and the list of matched items.
     */
    @JsonClass(generateAdapter = true)
    public static final class ITunesResponse {
        public final int resultCount;
        public final List<ItunesItem> results;

        public ITunesResponse(int resultCount, List<ItunesItem> results) {
            this.resultCount = resultCount;
            this.results = results;
        }

        @Override
        public String toString() {
            return "ITunesResponse(resultCount=" + this.resultCount + ", results=" + this.results + ')';
        }

        @Override
        public int hashCode() {
            int result = this.resultCount;
            // results is dereferenced directly, so hashing needs a non-null list; the empty-list
            // fallback in searchTrack meets this.
            result = result * 31 + this.results.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ITunesResponse)) {
                return false;
            } else {
                ITunesResponse it = (ITunesResponse)other;
                if (this.resultCount != it.resultCount) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.results, it.results);
                }
            }
        }
    }

    /**
     * Represents one search hit. Every field is a nullable reference type, numbers included, so a
     * missing number can be held as null rather than 0.
     */
    @JsonClass(generateAdapter = true)
    public static final class ItunesItem {
        public final String kind;
        public final String artistName;
        public final String trackName;
        public final String collectionName;
        public final String artworkUrl100;
        public final Integer trackId;
        public final String releaseDate;
        public final Integer discCount;
        public final Integer discNumber;
        public final Integer trackCount;
        public final Integer trackNumber;
        public final String primaryGenreName;

        public ItunesItem(String kind, String artistName, String trackName, String collectionName, String artworkUrl100, Integer trackId, String releaseDate, Integer discCount, Integer discNumber, Integer trackCount, Integer trackNumber, String primaryGenreName) {
            this.kind = kind;
            this.artistName = artistName;
            this.trackName = trackName;
            this.collectionName = collectionName;
            this.artworkUrl100 = artworkUrl100;
            this.trackId = trackId;
            this.releaseDate = releaseDate;
            this.discCount = discCount;
            this.discNumber = discNumber;
            this.trackCount = trackCount;
            this.trackNumber = trackNumber;
            this.primaryGenreName = primaryGenreName;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ItunesItem(kind=").append(this.kind).append(", artistName=").append(this.artistName).append(", trackName=").append(this.trackName).append(", collectionName=").append(this.collectionName).append(", artworkUrl100=").append(this.artworkUrl100).append(", trackId=").append(this.trackId).append(", releaseDate=").append(this.releaseDate).append(", discCount=").append(this.discCount).append(", discNumber=").append(this.discNumber).append(", trackCount=").append(this.trackCount).append(", trackNumber=").append(this.trackNumber).append(", primaryGenreName=").append(this.primaryGenreName).append(')');
            return builder.toString();
        }

        @Override
        public int hashCode() {
            // Computes a 31-based hash over all twelve fields in declaration order, with each null
            // field adding 0.
            int result = this.kind == null ? 0 : this.kind.hashCode();
            result = result * 31 + (this.artistName == null ? 0 : this.artistName.hashCode());
            result = result * 31 + (this.trackName == null ? 0 : this.trackName.hashCode());
            result = result * 31 + (this.collectionName == null ? 0 : this.collectionName.hashCode());
            result = result * 31 + (this.artworkUrl100 == null ? 0 : this.artworkUrl100.hashCode());
            result = result * 31 + (this.trackId == null ? 0 : this.trackId.hashCode());
            result = result * 31 + (this.releaseDate == null ? 0 : this.releaseDate.hashCode());

            result = result * 31 + (this.discCount == null ? 0 : this.discCount.hashCode());

            result = result * 31 + (this.discNumber == null ? 0 : this.discNumber.hashCode());

            result = result * 31 + (this.trackCount == null ? 0 : this.trackCount.hashCode());

            result = result * 31 + (this.trackNumber == null ? 0 : this.trackNumber.hashCode());

            result = result * 31 + (this.primaryGenreName == null ? 0 : this.primaryGenreName.hashCode());

            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ItunesItem)) {
                return false;
            } else {
                ItunesItem it = (ItunesItem)other;
                // Compares the same twelve fields in the same order with null-safe equality,
                // matching hashCode.
                if (!Intrinsics.areEqual(this.kind, it.kind)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.artistName, it.artistName)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.trackName, it.trackName)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.collectionName, it.collectionName)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.artworkUrl100, it.artworkUrl100)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.trackId, it.trackId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.releaseDate, it.releaseDate)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.discCount, it.discCount)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.discNumber, it.discNumber)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.trackCount, it.trackCount)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.trackNumber, it.trackNumber)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.primaryGenreName, it.primaryGenreName);
                }
            }
        }
    }
}
