/*
 * Reads and writes GetPodcast.Response, whose single response key carries one AudioTrack handled
 * by an AudioTrack adapter obtained from Moshi. fromJson walks the object's keys, hands the
 * response value to that adapter and skips any other key. It returns a Response only when a
 * non-null track was found.
 */
package ua.solmemex.vkapi.api.podcasts;

import java.io.IOException;
import java.util.Objects;

import ua.solmemex.vkapi2.objects.music.AudioTrack;

import unnamed.Annotations;
import unnamed.JsonAdapter;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.Moshi;
import unnamed.Options;
import unnamed.Util;

public final class GetPodcast_ResponseJsonAdapter extends JsonAdapter {
    /**
     * The JSON key "response" maps onto the response field of GetPodcast.Response, so the JSON and
     * Java names match.
     */
    public final Options options = Options.of(new String[]{"response"});
    public final JsonAdapter<AudioTrack> trackAdapter;

    public GetPodcast_ResponseJsonAdapter(Moshi moshi) {
        this.trackAdapter = moshi.adapter(AudioTrack.class, Annotations.NONE, "response");
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        GetPodcast.Response response = (GetPodcast.Response) Objects.requireNonNull(
                (GetPodcast.Response) obj,
                "value was null! Wrap in .nullSafe() to write nullable values.");
        // Exactly one key, response, is written, with the track encoded by the nested adapter.
        jsonWriter.beginObject();
        jsonWriter.name("response");
        this.trackAdapter.toJson(jsonWriter, response.getResponse());
        jsonWriter.endObject();
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        AudioTrack audioTrack = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0 && (audioTrack = this.trackAdapter.fromJson(jsonReader)) == null) {
                throw Util.unexpectedNull("response", "response", jsonReader);
            }
        }
        jsonReader.endObject();
        // For example, {"other":1} skips the unknown key, leaves audioTrack null and throws the
        // missingProperty exception for response.
        if (audioTrack != null) {
            return new GetPodcast.Response(audioTrack);
        }
        throw Util.missingProperty("response", "response", jsonReader);
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(GetPodcast.Response)";
    }
}
