/*
 * Converts between JSON objects and CatalogBlock with Moshi. The constructor fetches one delegate
 * adapter per property type from the Moshi instance. fromJson walks the object's names through the
 * options table into locals, then builds the block by reflection. toJson writes every property
 * back under the same names. Five properties (title, subtitle, type, count, source) must be
 * present and non-null; the other eleven may be absent or null, and which of them were seen is
 * tracked in a bit mask passed to the reflective constructor, which is looked up once and cached.
 */
package ua.solmemex.vkapi2.objects.music.catalog;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import java.io.IOException;

import java.lang.reflect.Constructor;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.SmartSuggestion;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.music.playlist.ExtendedAudioPlaylist;
import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkapi2.objects.video.VKVideo;

import unnamed.JsonUtils;

/**
 * Declared as a raw JsonAdapter, so fromJson returns Object and toJson casts its argument to
 * CatalogBlock; passing any other type fails at that cast.
 */
public final class CatalogBlockJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> countAdapter;
    public final JsonAdapter<String> idAdapter;
    public final JsonAdapter<List<AudioTrack>> audiosAdapter;
    public final JsonAdapter<List<AudioPlaylist>> playlistsAdapter;
    public final JsonAdapter<List<CustomCatalogBlockItem>> itemsAdapter;
    public final JsonAdapter<List<ExtendedAudioPlaylist>> extendedPlaylistsAdapter;
    public final JsonAdapter<List<SmartSuggestion>> suggestionsAdapter;
    public final JsonAdapter<AudioPlaylist> playlistAdapter;
    public final JsonAdapter<CatalogArtist> artistAdapter;
    public final JsonAdapter<List<VKVideo>> videosAdapter;
    public final JsonAdapter<List<AudioAlbum>> albumsAdapter;
    /**
     * Filled lazily by the first fromJson call; volatile so other threads see the stored
     * reference, and two threads racing here only repeat the same lookup.
     */
    public volatile Constructor<CatalogBlock> constructor;

    public CatalogBlockJsonAdapter(Moshi adapterFactory) {
        // Each name's position is the index selectName returns, and the switch in fromJson depends
        // on it: title is 0 and albums is 15. Inserting or reordering a name without renumbering
        // the cases would send values to the wrong fields and clear the wrong mask bits.
        this.options = Options.of("title", "subtitle", "type", "count", "source", "id", "next_from", "audios", "playlists", "items", "extended_playlists", "suggestions", "playlist", "artist", "videos", "albums");
        // Serves title, subtitle, type and source, the string properties that fromJson rejects
        // when null.
        this.stringAdapter = adapterFactory.adapter(String.class, Util.NO_ANNOTATIONS, "title");
        // Requested for the primitive int type; fromJson keeps the result in a boxed Integer local
        // only so that null can mean the count was never read.
        this.countAdapter = adapterFactory.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "count");
        // Serves id and next_from, the two string properties that are allowed to be null or
        // absent.
        this.idAdapter = adapterFactory.adapter(String.class, Util.NO_ANNOTATIONS, "id");
        this.audiosAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, AudioTrack.class), Util.NO_ANNOTATIONS, "audios");
        this.playlistsAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, AudioPlaylist.class), Util.NO_ANNOTATIONS, "playlists");
        this.itemsAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, CustomCatalogBlockItem.class), Util.NO_ANNOTATIONS, "items");
        this.extendedPlaylistsAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, ExtendedAudioPlaylist.class), Util.NO_ANNOTATIONS, "extended_playlists");
        this.suggestionsAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, SmartSuggestion.class), Util.NO_ANNOTATIONS, "suggestions");
        this.playlistAdapter = adapterFactory.adapter(AudioPlaylist.class, Util.NO_ANNOTATIONS, "playlist");
        this.artistAdapter = adapterFactory.adapter(CatalogArtist.class, Util.NO_ANNOTATIONS, "artist");
        this.videosAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, VKVideo.class), Util.NO_ANNOTATIONS, "videos");
        this.albumsAdapter = adapterFactory.adapter(Types.newParameterizedType(List.class, AudioAlbum.class), Util.NO_ANNOTATIONS, "albums");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            // Set only by the videos and albums cases, which break to the shared mask update after
            // the switch instead of clearing their bit inline.
            int maskBits;
            reader.beginObject();
            // Bit mask of optional properties that were read; passed to the synthetic defaults constructor.
            int mask = -1;
            String title = null;
            String subtitle = null;
            String type = null;
            Integer count = null;
            String source = null;
            String id = null;
            String nextFrom = null;
            List<AudioTrack> audios = null;
            List<AudioPlaylist> playlists = null;
            List<CustomCatalogBlockItem> items = null;
            List<ExtendedAudioPlaylist> extendedPlaylists = null;
            List<SmartSuggestion> suggestions = null;
            AudioPlaylist playlist = null;
            CatalogArtist artist = null;
            List<VKVideo> videos = null;
            List<AudioAlbum> albums = null;
            while (reader.hasNext()) {
                // Names not listed in options are skipped together with their values, so unknown
                // keys never make parsing fail.
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    case 0:
                        title = this.stringAdapter.fromJson(reader);
                        // An explicit JSON null for a required property fails here at once, while
                        // a property that is absent is reported only after the whole object has
                        // been read.
                        if (title == null) {
                            throw Util.unexpectedNull("title", "title", reader);
                        }
                        continue;
                    case 1:
                        subtitle = this.stringAdapter.fromJson(reader);
                        if (subtitle == null) {
                            throw Util.unexpectedNull("subtitle", "subtitle", reader);
                        }
                        continue;
                    case 2:
                        type = this.stringAdapter.fromJson(reader);
                        if (type == null) {
                            throw Util.unexpectedNull("type", "type", reader);
                        }
                        continue;
                    case 3:
                        count = this.countAdapter.fromJson(reader);
                        if (count == null) {
                            throw Util.unexpectedNull("count", "count", reader);
                        }
                        continue;
                    case 4:
                        source = this.stringAdapter.fromJson(reader);
                        if (source == null) {
                            throw Util.unexpectedNull("source", "source", reader);
                        }
                        continue;
                    case 5:
                        id = this.idAdapter.fromJson(reader);
                        // -33 is ~32, which clears bit 5, the index of id. The bit is cleared even
                        // when the value read is null, so the constructor receives that null
                        // instead of treating id as unset.
                        mask &= -33;
                        continue;
                    case 6:
                        nextFrom = this.idAdapter.fromJson(reader);
                        mask &= -65;
                        continue;
                    case 7:
                        audios = this.audiosAdapter.fromJson(reader);
                        mask &= -129;
                        continue;
                    case 8:
                        playlists = this.playlistsAdapter.fromJson(reader);
                        mask &= -257;
                        continue;
                    case 9:
                        items = this.itemsAdapter.fromJson(reader);
                        mask &= -513;
                        continue;
                    case 10:
                        extendedPlaylists = this.extendedPlaylistsAdapter.fromJson(reader);
                        mask &= -1025;
                        continue;
                    case 11:
                        suggestions = this.suggestionsAdapter.fromJson(reader);
                        mask &= -2049;
                        continue;
                    case 12:
                        playlist = this.playlistAdapter.fromJson(reader);
                        mask &= -4097;
                        continue;
                    case 13:
                        artist = this.artistAdapter.fromJson(reader);
                        mask &= -8193;
                        continue;
                    case 14:
                        videos = this.videosAdapter.fromJson(reader);
                        // -16385 is ~16384, which clears bit 14 for videos; the mask update after
                        // the switch applies it.
                        maskBits = -16385;
                        break;
                    case 15:
                        albums = this.albumsAdapter.fromJson(reader);
                        maskBits = -32769;
                        break;
                    default:
                        continue;
                }
                // Reached only from the videos and albums cases; every other case continues the
                // loop before this line.
                mask &= maskBits;
            }
            reader.endObject();
            // The constructor is resolved before the required-property checks, so a failed lookup
            // is thrown ahead of any missing-property error.
            Constructor<CatalogBlock> blockConstructor = this.constructor;
            if (blockConstructor == null) {
                // The parameters are the sixteen properties in options order, followed by the int
                // mask and the marker type. The argument list in newInstance must keep exactly
                // this order.
                blockConstructor = CatalogBlock.class.getDeclaredConstructor(String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, List.class, List.class, List.class, List.class, List.class, AudioPlaylist.class, CatalogArtist.class, List.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructor = blockConstructor;
            }
            // Required properties are checked in the order title, subtitle, type, count, source,
            // so only the first missing one is reported.
            if (title == null) {
                throw Util.missingProperty("title", "title", reader);
            } else if (subtitle == null) {
                throw Util.missingProperty("subtitle", "subtitle", reader);
            } else if (type == null) {
                throw Util.missingProperty("type", "type", reader);
            } else if (count == null) {
                throw Util.missingProperty("count", "count", reader);
            } else if (source != null) {
                // The trailing null fills the marker parameter. Exceptions thrown by newInstance
                // pass through the catch below unchanged, even though fromJson declares only
                // IOException.
                return blockConstructor.newInstance(title, subtitle, type, count, source, id, nextFrom, audios, playlists, items, extendedPlaylists, suggestions, playlist, artist, videos, albums, Integer.valueOf(mask), null);
            } else {
                throw Util.missingProperty("source", "source", reader);
            }
        } catch (Throwable thrown) {
            // Everything caught, including the JsonDataException from the null and missing checks,
            // is passed on as it is. Writing throw in front of the call only satisfies the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        CatalogBlock catalogBlock = (CatalogBlock) value;
        // A null value is rejected with the exception below rather than written as JSON null.
        if (catalogBlock != null) {
            // All sixteen names are written in options order. Optional ones are written even when
            // their value is null, and the writer decides whether those nulls appear in the
            // output.
            writer.beginObject();
            writer.name("title");
            this.stringAdapter.toJson(writer, catalogBlock.title);
            writer.name("subtitle");
            this.stringAdapter.toJson(writer, catalogBlock.subtitle);
            writer.name("type");
            this.stringAdapter.toJson(writer, catalogBlock.type);
            writer.name("count");
            // The helper is given the count, its adapter and the next property name. The following
            // line writes the source value with no name call of its own, so the helper must emit
            // both the count and the "source" name.
            JsonUtils.toJsonThenName(catalogBlock.count, this.countAdapter, writer, "source");
            this.stringAdapter.toJson(writer, catalogBlock.source);
            writer.name("id");
            this.idAdapter.toJson(writer, catalogBlock.id);
            writer.name("next_from");
            this.idAdapter.toJson(writer, catalogBlock.nextFrom);
            writer.name("audios");
            this.audiosAdapter.toJson(writer, catalogBlock.audios);
            writer.name("playlists");
            this.playlistsAdapter.toJson(writer, catalogBlock.playlists);
            writer.name("items");
            this.itemsAdapter.toJson(writer, catalogBlock.items);
            writer.name("extended_playlists");
            this.extendedPlaylistsAdapter.toJson(writer, catalogBlock.extendedPlaylists);
            writer.name("suggestions");
            this.suggestionsAdapter.toJson(writer, catalogBlock.suggestions);
            writer.name("playlist");
            this.playlistAdapter.toJson(writer, catalogBlock.playlist);
            writer.name("artist");
            this.artistAdapter.toJson(writer, catalogBlock.artist);
            writer.name("videos");
            this.videosAdapter.toJson(writer, catalogBlock.videos);
            writer.name("albums");
            this.albumsAdapter.toJson(writer, catalogBlock.albums);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(CatalogBlock)";
    }

    // Rethrows checked reflection exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the original throwable
        // propagates. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
