/*
 * Converts AudioTrack to and from JSON using fourteen keys, one per track field. The constructor
 * asks Moshi once for each adapter it needs and reuses them. One int adapter serves id, owner_id
 * and duration; one string adapter serves title, artist and url; another string adapter serves
 * access_key and subtitle; and one boolean adapter serves the three flags. toJson writes every key
 * in a fixed order. fromJson accepts keys in any order, rejects explicit nulls for required
 * fields, and fills missing keys from a default AudioTrack before calling the checking
 * constructor.
 */
package ua.solmemex.vkutil.apiobjects.music;

import com.squareup.moshi.JsonDataException;

import java.lang.reflect.Type;
import java.util.List;

import ua.solmemex.vkutil.apiobjects.music.playlist.album.AudioAlbum;
import ua.solmemex.vkutil.apiobjects.music.playlist.metadata.MainArtist;

import vkx.Annotations;
import vkx.Checks;
import vkx.JsonAdapter;
import vkx.JsonReader;
import vkx.JsonWriter;
import vkx.Moshi;
import vkx.ParameterizedTypeImpl;

public final class AudioTrackJsonAdapter extends JsonAdapter<AudioTrack> {
    /**
     * Name table for selectName: the position of each name is its case number in fromJson's
     * switch, so names must not be reordered without renumbering the cases.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<AudioAlbum> nullableAudioAlbumAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<List<MainArtist>> nullableListOfMainArtistAdapter;

    /**
     * A null Moshi is rejected the same way AudioTrack rejects null parameters:
     * Checks.checkParameter, then NullPointerException from throw null.
     */
    public AudioTrackJsonAdapter(Moshi moshi) {
        if (moshi == null) {
            Checks.checkParameter("moshi");
            throw null;
        }

        JsonReader.Options readerOptions = JsonReader.Options.of("id", "album", "owner_id", "access_key", "title", "artist", "subtitle", "url", "duration", "track_genre_id", "is_licensed", "is_hq", "is_explicit", "main_artists");
        Checks.checkExpression(readerOptions, "JsonReader.Options.of(\"i\u2026xplicit\", \"main_artists\")");
        this.options = readerOptions;
        // Integer.TYPE is the primitive int type; this adapter is shared by id, owner_id and
        // duration.
        JsonAdapter idAdapter = moshi.adapter(Integer.TYPE, Annotations.NONE, "id");
        Checks.checkExpression(idAdapter, "moshi.adapter<Int>(Int::\u2026ections.emptySet(), \"id\")");
        this.intAdapter = idAdapter;
        JsonAdapter albumAdapter = moshi.adapter(AudioAlbum.class, Annotations.NONE, "album");
        Checks.checkExpression(albumAdapter, "moshi.adapter<AudioAlbum\u2026ions.emptySet(), \"album\")");
        this.nullableAudioAlbumAdapter = albumAdapter;
        JsonAdapter accessKeyAdapter = moshi.adapter(String.class, Annotations.NONE, "access_key");
        Checks.checkExpression(accessKeyAdapter, "moshi.adapter<String?>(S\u2026emptySet(), \"access_key\")");
        this.nullableStringAdapter = accessKeyAdapter;
        JsonAdapter titleAdapter = moshi.adapter(String.class, Annotations.NONE, "title");
        Checks.checkExpression(titleAdapter, "moshi.adapter<String>(St\u2026ions.emptySet(), \"title\")");
        this.stringAdapter = titleAdapter;
        JsonAdapter trackGenreIdAdapter = moshi.adapter(Integer.class, Annotations.NONE, "track_genre_id");
        Checks.checkExpression(trackGenreIdAdapter, "moshi.adapter<Int?>(Int:\u2026ySet(), \"track_genre_id\")");
        this.nullableIntAdapter = trackGenreIdAdapter;
        JsonAdapter isLicensedAdapter = moshi.adapter(Boolean.TYPE, Annotations.NONE, "is_licensed");
        Checks.checkExpression(isLicensedAdapter, "moshi.adapter<Boolean>(B\u2026mptySet(), \"is_licensed\")");
        this.booleanAdapter = isLicensedAdapter;
        // Builds the List<MainArtist> type at runtime so the element type reaches Moshi; a plain
        // List.class would not carry MainArtist.
        Type mainArtistsType = new ParameterizedTypeImpl(null, List.class, new Type[]{MainArtist.class});
        JsonAdapter mainArtistsAdapter = moshi.adapter(mainArtistsType, Annotations.NONE, "main_artists");
        Checks.checkExpression(mainArtistsAdapter, "moshi.adapter<List<MainA\u2026ptySet(), \"main_artists\")");
        this.nullableListOfMainArtistAdapter = mainArtistsAdapter;
    }

    /**
     * Writes all fourteen keys in the order of options. Null album, access_key, subtitle,
     * track_genre_id and main_artists values are passed straight to their adapters. A null track
     * itself is rejected with NullPointerException instead of being written.
     */
    @Override
    public void toJson(JsonWriter writer, AudioTrack track) {
        if (writer == null) {
            Checks.checkParameter("writer");
            throw null;
        } else {
            if (track == null) {
                throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
            }

            writer.beginObject();
            writer.name("id");
            // Primitive fields are boxed to fit the shared Integer and Boolean adapters.
            this.intAdapter.toJson(writer, Integer.valueOf(track.getId()));
            writer.name("album");
            this.nullableAudioAlbumAdapter.toJson(writer, track.getAlbum());
            writer.name("owner_id");
            this.intAdapter.toJson(writer, Integer.valueOf(track.getOwner_id()));
            writer.name("access_key");
            this.nullableStringAdapter.toJson(writer, track.getAccess_key());
            writer.name("title");
            this.stringAdapter.toJson(writer, track.getTitle());
            writer.name("artist");
            this.stringAdapter.toJson(writer, track.getArtist());
            writer.name("subtitle");
            this.nullableStringAdapter.toJson(writer, track.getSubtitle());
            writer.name("url");
            this.stringAdapter.toJson(writer, track.getUrl());
            writer.name("duration");
            this.intAdapter.toJson(writer, Integer.valueOf(track.getDuration()));
            writer.name("track_genre_id");
            this.nullableIntAdapter.toJson(writer, track.getTrack_genre_id());
            writer.name("is_licensed");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(track.is_licensed()));
            writer.name("is_hq");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(track.is_hq()));
            writer.name("is_explicit");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(track.is_explicit()));
            writer.name("main_artists");
            this.nullableListOfMainArtistAdapter.toJson(writer, track.getMain_artists());
            writer.endObject();
        }
    }

    @Override
    public AudioTrack fromJson(JsonReader reader) {
        if (reader == null) {
            Checks.checkParameter("reader");
            throw null;
        } else {
            reader.beginObject();
            // Nullable fields need a flag to tell an explicit null from a missing key.
            boolean subtitleSet = false;
            boolean accessKeySet = false;
            boolean trackGenreIdSet = false;
            boolean albumSet = false;
            Integer id = null;
            AudioAlbum album = null;
            Integer ownerId = null;
            String accessKey = null;
            String title = null;
            String artist = null;
            String subtitle = null;
            String url = null;
            Integer duration = null;
            Integer trackGenreId = null;
            Boolean isLicensed = null;
            Boolean isHq = null;
            Boolean isExplicit = null;
            List<MainArtist> mainArtists = null;

            // Each known key overwrites its local variable, so if a key appears twice the last
            // value wins.
            while(reader.hasNext()) {
                switch(reader.selectName(this.options)) {
                    // -1 means the name is not in options; both the name and its value are skipped
                    // so reading stays aligned with the next key.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // An explicit null for a required field fails at once with the JSON path.
                        // A key that is absent leaves its local null, and that field is defaulted
                        // after the loop.
                        Integer value = (Integer)this.intAdapter.fromJson(reader);
                        if (value == null) {
                            throw new JsonDataException("Non-null value 'id' was null at " + reader.getPath());
                        }

                        id = (Integer)value;
                        break;
                    case 1:
                        // Album, access_key, subtitle and track_genre_id accept null, and the
                        // matching flag records that the key was seen.
                        album = (AudioAlbum)this.nullableAudioAlbumAdapter.fromJson(reader);
                        albumSet = true;
                        break;
                    case 2:
                        value = (Integer)this.intAdapter.fromJson(reader);
                        if (value == null) {
                            throw new JsonDataException("Non-null value 'owner_id' was null at " + reader.getPath());
                        }

                        ownerId = (Integer)value;
                        break;
                    case 3:
                        accessKey = (String)this.nullableStringAdapter.fromJson(reader);
                        accessKeySet = true;
                        break;
                    case 4:
                        title = (String)this.stringAdapter.fromJson(reader);
                        if (title == null) {
                            throw new JsonDataException("Non-null value 'title' was null at " + reader.getPath());
                        }
                        break;
                    case 5:
                        artist = (String)this.stringAdapter.fromJson(reader);
                        if (artist == null) {
                            throw new JsonDataException("Non-null value 'artist' was null at " + reader.getPath());
                        }
                        break;
                    case 6:
                        subtitle = (String)this.nullableStringAdapter.fromJson(reader);
                        subtitleSet = true;
                        break;
                    case 7:
                        url = (String)this.stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw new JsonDataException("Non-null value 'url' was null at " + reader.getPath());
                        }
                        break;
                    case 8:
                        value = (Integer)this.intAdapter.fromJson(reader);
                        if (value == null) {
                            throw new JsonDataException("Non-null value 'duration' was null at " + reader.getPath());
                        }

                        duration = (Integer)value;
                        break;
                    case 9:
                        trackGenreId = (Integer)this.nullableIntAdapter.fromJson(reader);
                        trackGenreIdSet = true;
                        break;
                    case 10:
                        isLicensed = (Boolean)this.booleanAdapter.fromJson(reader);
                        if (isLicensed == null) {
                            throw new JsonDataException("Non-null value 'is_licensed' was null at " + reader.getPath());
                        }
                        break;
                    case 11:
                        isHq = (Boolean)this.booleanAdapter.fromJson(reader);
                        if (isHq == null) {
                            throw new JsonDataException("Non-null value 'is_hq' was null at " + reader.getPath());
                        }
                        break;
                    case 12:
                        isExplicit = (Boolean)this.booleanAdapter.fromJson(reader);
                        if (isExplicit == null) {
                            throw new JsonDataException("Non-null value 'is_explicit' was null at " + reader.getPath());
                        }
                        break;
                    case 13:
                        // An explicit null leaves mainArtists null, the same as a missing key.
                        mainArtists = (List<MainArtist>)this.nullableListOfMainArtistAdapter.fromJson(reader);
                }
            }

            reader.endObject();
            // Mask 8191 (0x1FFF) sets a bit for each of the thirteen fields before main_artists.
            // So id, owner_id and duration default to 0, title, artist and url to "", the nullable
            // fields to null and the flags to false. mainArtists is passed through, so
            // defaults.getMain_artists() returns the value just read.
            AudioTrack defaults = new AudioTrack(0, null, 0, null, null, null, null, null, 0, null, false, false, false, mainArtists, 8191, null);
            int resultId = id != null ? id : defaults.getId();
            // The flag, not a null test, decides this case, so an album read as explicit null
            // stays null instead of being taken from defaults.
            AudioAlbum resultAlbum = albumSet ? album : defaults.getAlbum();
            int resultOwnerId = ownerId != null ? ownerId : defaults.getOwner_id();
            String resultAccessKey = accessKeySet ? accessKey : defaults.getAccess_key();
            // JSON without a "title" key leaves title null here, so it takes "" from defaults. A
            // missing "url" likewise yields "", which makes isRestricted true on the result.
            String resultTitle = title != null ? title : defaults.getTitle();
            String resultArtist = artist != null ? artist : defaults.getArtist();
            String resultSubtitle = subtitleSet ? subtitle : defaults.getSubtitle();
            String resultUrl = url != null ? url : defaults.getUrl();
            int resultDuration = duration != null ? duration : defaults.getDuration();
            Integer resultTrackGenreId = trackGenreIdSet ? trackGenreId : defaults.getTrack_genre_id();
            boolean resultIsLicensed = isLicensed != null ? isLicensed : defaults.is_licensed();
            boolean resultIsHq = isHq != null ? isHq : defaults.is_hq();
            boolean resultIsExplicit = isExplicit != null ? isExplicit : defaults.is_explicit();
            List<MainArtist> resultMainArtists = mainArtists != null ? mainArtists : defaults.getMain_artists();
            // Every string the constructor requires is non-null here, either read from JSON or
            // defaulted to "", so its checks pass.
            return new AudioTrack(resultId, resultAlbum, resultOwnerId, resultAccessKey, resultTitle, resultArtist, resultSubtitle, resultUrl, resultDuration, resultTrackGenreId, resultIsLicensed, resultIsHq, resultIsExplicit, resultMainArtists);
        }
    }

    /**
     * Returns the fixed text "GeneratedJsonAdapter(AudioTrack)", the same for every instance.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return ((StringBuilder) builder.append("GeneratedJsonAdapter(").append("AudioTrack")).append(')').toString();
    }
}
