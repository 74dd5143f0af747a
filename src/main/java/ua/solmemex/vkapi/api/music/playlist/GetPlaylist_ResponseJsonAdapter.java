/*
 * Unwraps the outer envelope of the playlist call: a JSON object whose response key holds the
 * payload. That payload is read and written by the nested RResponse adapter, which the constructor
 * obtains from Moshi. Reading skips every other key and insists that response is present and
 * non-null.
 */
package ua.solmemex.vkapi.api.music.playlist;

import java.io.IOException;
import java.util.Objects;

import unnamed.Annotations;
import unnamed.JsonAdapter;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.Moshi;
import unnamed.Options;
import unnamed.Util;

public final class GetPlaylist_ResponseJsonAdapter extends JsonAdapter {
    public final Options options = Options.of(new String[]{"response"});
    public final JsonAdapter<GetPlaylist.RResponse> responseAdapter;

    public GetPlaylist_ResponseJsonAdapter(Moshi moshi) {
        this.responseAdapter = moshi.adapter(GetPlaylist.RResponse.class, Annotations.NONE, "response");
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        // Writing needs a non-null Response; a null argument fails here with the message instead
        // of being written as JSON null.
        GetPlaylist.Response response = (GetPlaylist.Response) Objects.requireNonNull(
                (GetPlaylist.Response) obj,
                "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("response");
        this.responseAdapter.toJson(jsonWriter, response.getResponse());
        jsonWriter.endObject();
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        GetPlaylist.RResponse response = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0 && (response = this.responseAdapter.fromJson(jsonReader)) == null) {
                throw Util.unexpectedNull("response", "response", jsonReader);
            }
        }
        jsonReader.endObject();
        // A missing response key leaves the local null and ends in the missingProperty exception;
        // a repeated key keeps its last value.
        if (response != null) {
            return new GetPlaylist.Response(response);
        }
        throw Util.missingProperty("response", "response", jsonReader);
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(GetPlaylist.Response)";
    }
}
