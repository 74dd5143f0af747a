/*
 * Converts AudioTrack objects to and from JSON with Moshi, using one delegate adapter per value
 * type that the constructor obtains from the Moshi instance. fromJson walks the object key by key
 * and matches each name against the options table, whose positions are the switch cases, keeping
 * each value in a local variable. It then builds a track holding defaults and a second track that
 * takes each parsed value where present and the default otherwise. toJson writes all eighteen keys
 * in the same order as the options table. The delegates fixed at construction are the only state
 * shared between calls.
 */
package ua.solmemex.vkapi2.objects.music;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist;
import ua.solmemex.vkapi2.objects.podcasts.PodcastInfo;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import kotlin.jvm.internal.Intrinsics;

public final class AudioTrackJsonAdapter extends JsonAdapter<AudioTrack> {
    /**
     * Name table whose positions 0 to 17 are the case labels in fromJson; inserting or reordering
     * a name shifts every later case and silently mismatches fields.
     */
    public final Options options;
    /**
     * Looked up for primitive int (Integer.TYPE) and shared by id, owner_id and duration.
     */
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<AudioAlbum> nullableAudioAlbumAdapter;
    /**
     * Requested for the same String type as stringAdapter; the two fields only mark which fields
     * fromJson lets be null (access_key, subtitle) and which it rejects (title, artist, url).
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<String> stringAdapter;
    /**
     * Boxed Integer lookup, so null is a legal value; used for track_genre_id and lyrics_id in
     * both directions.
     */
    public final JsonAdapter<Integer> nullableIntAdapter;
    /**
     * Primitive boolean lookup shared by is_licensed, is_hq, is_explicit and force_artwork, all of
     * which fromJson rejects when null.
     */
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<List<MainArtist>> nullableListOfMainArtistAdapter;
    public final JsonAdapter<PodcastInfo> nullablePodcastInfoAdapter;
    /**
     * Used only for cached_date.
     */
    public final JsonAdapter<Long> nullableLongAdapter;

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AudioTrack)";
    }

    /**
     * Each delegate is looked up once here with no qualifier annotations, and the last argument is
     * the field name Moshi uses in errors while creating that delegate. Each
     * checkNotNullExpressionValue call throws if a lookup returned null, so construction fails
     * instead of leaving a null delegate in a final field.
     */
    public AudioTrackJsonAdapter(Moshi moshi) {
        Options of = Options.of("id", "album", "owner_id", "access_key", "title", "artist", "subtitle", "url", "duration", "track_genre_id", "is_licensed", "is_hq", "is_explicit", "main_artists", "podcast_info", "lyrics_id", "cached_date", "force_artwork");
        Intrinsics.checkNotNullExpressionValue(of, "JsonReader.Options.of(\"i\u2026d_date\", \"force_artwork\")");
        this.options = of;
        // Integer.TYPE asks for the primitive int adapter, unlike the Integer.class lookup for
        // track_genre_id further down.
        JsonAdapter<Integer> adapter = moshi.adapter(Integer.TYPE, Collections.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter<Int>(Int::\u2026ections.emptySet(), \"id\")");
        this.intAdapter = adapter;
        JsonAdapter<AudioAlbum> adapter2 = moshi.adapter(AudioAlbum.class, Collections.emptySet(), "album");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter<AudioAlbum\u2026ions.emptySet(), \"album\")");
        this.nullableAudioAlbumAdapter = adapter2;
        JsonAdapter<String> adapter3 = moshi.adapter(String.class, Collections.emptySet(), "access_key");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter<String?>(S\u2026emptySet(), \"access_key\")");
        this.nullableStringAdapter = adapter3;
        JsonAdapter<String> adapter4 = moshi.adapter(String.class, Collections.emptySet(), "title");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter<String>(St\u2026ions.emptySet(), \"title\")");
        this.stringAdapter = adapter4;
        JsonAdapter<Integer> adapter5 = moshi.adapter(Integer.class, Collections.emptySet(), "track_genre_id");
        Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter<Int?>(Int:\u2026ySet(), \"track_genre_id\")");
        this.nullableIntAdapter = adapter5;
        JsonAdapter<Boolean> adapter6 = moshi.adapter(Boolean.TYPE, Collections.emptySet(), "is_licensed");
        Intrinsics.checkNotNullExpressionValue(adapter6, "moshi.adapter<Boolean>(B\u2026mptySet(), \"is_licensed\")");
        this.booleanAdapter = adapter6;
        JsonAdapter<List<MainArtist>> adapter7 = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{MainArtist.class}), Collections.emptySet(), "main_artists");
        Intrinsics.checkNotNullExpressionValue(adapter7, "moshi.adapter<List<MainA\u2026ptySet(), \"main_artists\")");
        this.nullableListOfMainArtistAdapter = adapter7;
        JsonAdapter<PodcastInfo> adapter8 = moshi.adapter(PodcastInfo.class, Collections.emptySet(), "podcast_info");
        Intrinsics.checkNotNullExpressionValue(adapter8, "moshi.adapter<PodcastInf\u2026ptySet(), \"podcast_info\")");
        this.nullablePodcastInfoAdapter = adapter8;
        JsonAdapter<Long> adapter9 = moshi.adapter(Long.class, Collections.emptySet(), "cached_date");
        Intrinsics.checkNotNullExpressionValue(adapter9, "moshi.adapter<Long?>(Lon\u2026mptySet(), \"cached_date\")");
        this.nullableLongAdapter = adapter9;
    }

    /**
     * Reads one JSON object into a track. Keys not in options are skipped together with their
     * values, and a repeated key overwrites the earlier value. A required field whose delegate
     * returns null throws JsonDataException naming the reader path. A required field that is
     * simply absent is not an error and takes the default instead.
     */
    @Override
    public AudioTrack fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        Integer num = null;
        Boolean bool = null;
        Integer num2 = null;
        AudioAlbum audioAlbum = null;
        Integer num3 = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        Integer num4 = null;
        Integer num5 = null;
        Boolean bool2 = null;
        Boolean bool3 = null;
        Boolean bool4 = null;
        List<MainArtist> list = null;
        PodcastInfo podcastInfo = null;
        Long l = null;
        // Presence flags: i6 for album, i2 for access_key, i3 for subtitle, i4 for track_genre_id
        // and i5 for cached_date. Each is set even when the value read is null, so an explicit
        // JSON null replaces the default for these fields. A null local variable alone could not
        // tell a null value from an absent key.
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // -1 means the name is not in options; both skipName and skipValue are needed to
                // move past the whole name/value pair.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                // The boxed local is kept so that null later means the key never appeared; for
                // {"id": 5}, num becomes 5 and the copy uses it.
                case 0:
                    Integer fromJson = this.intAdapter.fromJson(jsonReader);
                    if (fromJson != null) {
                        num = Integer.valueOf(fromJson.intValue());
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'id' was null at " + jsonReader.getPath());
                    }
                case 1:
                    audioAlbum = this.nullableAudioAlbumAdapter.fromJson(jsonReader);
                    i6 = 1;
                    break;
                case 2:
                    Integer fromJson2 = this.intAdapter.fromJson(jsonReader);
                    if (fromJson2 != null) {
                        num3 = Integer.valueOf(fromJson2.intValue());
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'owner_id' was null at " + jsonReader.getPath());
                    }
                // access_key may legitimately be null, so only the flag can record that the key
                // was seen.
                case 3:
                    str3 = this.nullableStringAdapter.fromJson(jsonReader);
                    i2 = 1;
                    break;
                // Non-null strings need no flag: a null here throws, so str4 is still null after
                // the loop only when title was absent.
                case 4:
                    str4 = this.stringAdapter.fromJson(jsonReader);
                    if (str4 == null) {
                        throw new JsonDataException("Non-null value 'title' was null at " + jsonReader.getPath());
                    }
                    break;
                case 5:
                    str5 = this.stringAdapter.fromJson(jsonReader);
                    if (str5 == null) {
                        throw new JsonDataException("Non-null value 'artist' was null at " + jsonReader.getPath());
                    }
                    break;
                case 6:
                    str = this.nullableStringAdapter.fromJson(jsonReader);
                    i3 = 1;
                    break;
                case 7:
                    str2 = this.stringAdapter.fromJson(jsonReader);
                    if (str2 == null) {
                        throw new JsonDataException("Non-null value 'url' was null at " + jsonReader.getPath());
                    }
                    break;
                case 8:
                    Integer fromJson3 = this.intAdapter.fromJson(jsonReader);
                    if (fromJson3 != null) {
                        num4 = Integer.valueOf(fromJson3.intValue());
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'duration' was null at " + jsonReader.getPath());
                    }
                case 9:
                    // A present track_genre_id is taken as read, null included, because i4 marks
                    // it as seen.
                    num2 = this.nullableIntAdapter.fromJson(jsonReader);
                    i4 = 1;
                    break;
                case 10:
                    Boolean fromJson4 = this.booleanAdapter.fromJson(jsonReader);
                    if (fromJson4 != null) {
                        bool = Boolean.valueOf(fromJson4.booleanValue());
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'is_licensed' was null at " + jsonReader.getPath());
                    }
                case 11:
                    Boolean fromJson5 = this.booleanAdapter.fromJson(jsonReader);
                    if (fromJson5 != null) {
                        bool2 = Boolean.valueOf(fromJson5.booleanValue());
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'is_hq' was null at " + jsonReader.getPath());
                    }
                case 12:
                    Boolean fromJson6 = this.booleanAdapter.fromJson(jsonReader);
                    if (fromJson6 != null) {
                        bool3 = Boolean.valueOf(fromJson6.booleanValue());
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'is_explicit' was null at " + jsonReader.getPath());
                    }
                // main_artists, podcast_info and lyrics_id have no presence flag, so a JSON null
                // for them cannot be told apart from an absent key and falls back to the value
                // from defaults.
                case 13:
                    list = this.nullableListOfMainArtistAdapter.fromJson(jsonReader);
                    break;
                case 14:
                    podcastInfo = this.nullablePodcastInfoAdapter.fromJson(jsonReader);
                    break;
                case 15:
                    num5 = this.nullableIntAdapter.fromJson(jsonReader);
                    break;
                case 16:
                    // cached_date is read as a nullable Long, and i5 lets an explicit null
                    // override the default.
                    l = this.nullableLongAdapter.fromJson(jsonReader);
                    i5 = 1;
                    break;
                case 17:
                    Boolean fromJson7 = this.booleanAdapter.fromJson(jsonReader);
                    if (fromJson7 != null) {
                        bool4 = Boolean.valueOf(fromJson7.booleanValue());
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'force_artwork' was null at " + jsonReader.getPath());
                    }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object when it is
        // handed back to the caller.
        jsonReader.endObject();
        // Build a track holding the constructor defaults, then take each field from JSON where it was present
        AudioTrack defaults = new AudioTrack(0, null, 0, null, null, null, null, null, 0, null, false, false, false, list, podcastInfo, num5, null, false, 204799, null);
        // Worked example: for {"id":7,"title":"A","subtitle":null} the copy gets id 7 and title
        // "A" from JSON, subtitle null because i3 is 1, album from defaults because i6 stayed 0,
        // and every other field from defaults.
        AudioTrack copy = new AudioTrack(num != null ? num.intValue() : defaults.getId(),
                i6 == 0 ? defaults.getAlbum() : audioAlbum,
                num3 != null ? num3.intValue() : defaults.getOwner_id(),
                i2 == 0 ? defaults.getAccess_key() : str3,
                str4 == null ? defaults.getTitle() : str4,
                str5 == null ? defaults.getArtist() : str5,
                i3 == 0 ? defaults.getSubtitle() : str,
                str2 == null ? defaults.getUrl() : str2,
                num4 != null ? num4.intValue() : defaults.getDuration(),
                i4 == 0 ? defaults.getTrack_genre_id() : num2,
                bool != null ? bool.booleanValue() : defaults.is_licensed(),
                bool2 != null ? bool2.booleanValue() : defaults.is_hq(),
                bool3 != null ? bool3.booleanValue() : defaults.is_explicit(),
                list == null ? defaults.getMain_artists() : list,
                podcastInfo == null ? defaults.getPodcast_info() : podcastInfo,
                num5 == null ? defaults.getLyrics_id() : num5,
                i5 == 0 ? defaults.getCached_date() : l,
                bool4 != null ? bool4.booleanValue() : defaults.getForce_artwork());
        return copy;
    }

    /**
     * Writes every field under its JSON name in options order, nullable ones included. Whether a
     * null value then appears in the output depends on the writer's serializeNulls setting, since
     * JsonWriter drops a name whose value is null when that setting is off.
     */
    @Override
    public void toJson(JsonWriter jsonWriter, AudioTrack audioTrack) throws IOException {
        // Only a non-null track is written; a null one falls through to the NullPointerException
        // below, so callers that may pass null need the nullSafe() wrapper.
        if (audioTrack != null) {
            jsonWriter.beginObject();
            jsonWriter.name("id");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(audioTrack.getId()));
            jsonWriter.name("album");
            this.nullableAudioAlbumAdapter.toJson(jsonWriter, audioTrack.getAlbum());
            jsonWriter.name("owner_id");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(audioTrack.getOwner_id()));
            jsonWriter.name("access_key");
            this.nullableStringAdapter.toJson(jsonWriter, audioTrack.getAccess_key());
            jsonWriter.name("title");
            this.stringAdapter.toJson(jsonWriter, audioTrack.getTitle());
            jsonWriter.name("artist");
            this.stringAdapter.toJson(jsonWriter, audioTrack.getArtist());
            jsonWriter.name("subtitle");
            this.nullableStringAdapter.toJson(jsonWriter, audioTrack.getSubtitle());
            jsonWriter.name("url");
            this.stringAdapter.toJson(jsonWriter, audioTrack.getUrl());
            jsonWriter.name("duration");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(audioTrack.getDuration()));
            jsonWriter.name("track_genre_id");
            // Nullable Integer fields go through the boxed adapter, so a null genre or lyrics id
            // is written as null rather than failing on unboxing.
            this.nullableIntAdapter.toJson(jsonWriter, audioTrack.getTrack_genre_id());
            jsonWriter.name("is_licensed");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(audioTrack.is_licensed()));
            jsonWriter.name("is_hq");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(audioTrack.is_hq()));
            jsonWriter.name("is_explicit");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(audioTrack.is_explicit()));
            jsonWriter.name("main_artists");
            this.nullableListOfMainArtistAdapter.toJson(jsonWriter, audioTrack.getMain_artists());
            jsonWriter.name("podcast_info");
            this.nullablePodcastInfoAdapter.toJson(jsonWriter, audioTrack.getPodcast_info());
            jsonWriter.name("lyrics_id");
            this.nullableIntAdapter.toJson(jsonWriter, audioTrack.getLyrics_id());
            jsonWriter.name("cached_date");
            this.nullableLongAdapter.toJson(jsonWriter, audioTrack.getCached_date());
            jsonWriter.name("force_artwork");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(audioTrack.getForce_artwork()));
            // Closes the object opened above; it must pair with beginObject or the writer is left
            // in an unfinished state.
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
}
