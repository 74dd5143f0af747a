/*
 * Handles the outer envelope of the podcast list call, reading and writing a single response key
 * whose value the nested RResponse adapter converts. Unlike the other envelopes here, reading
 * never fails for a missing or null response; it builds a Response holding null.
 */
package ua.solmemex.vkapi.api.podcasts;

import java.io.IOException;
import java.util.Objects;

import unnamed.Annotations;
import unnamed.JsonAdapter;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.Moshi;
import unnamed.Options;

public final class GetPodcasts_ResponseJsonAdapter extends JsonAdapter {
    public final Options options = Options.of(new String[]{"response"});
    public final JsonAdapter<GetPodcasts.RResponse> responseAdapter;

    public GetPodcasts_ResponseJsonAdapter(Moshi moshi) {
        this.responseAdapter = moshi.adapter(GetPodcasts.RResponse.class, Annotations.NONE, "response");
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        GetPodcasts.Response response = (GetPodcasts.Response) Objects.requireNonNull(
                (GetPodcasts.Response) obj,
                "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("response");
        this.responseAdapter.toJson(jsonWriter, response.getResponse());
        jsonWriter.endObject();
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        GetPodcasts.RResponse rResponse = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // An unknown key is skipped with its value, so the loop assigns only when the key is
            // response, and a repeated response key keeps its last value.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                rResponse = this.responseAdapter.fromJson(jsonReader);
            }
        }
        jsonReader.endObject();
        // Nothing checks for presence here: for {} or {"response":null}, rResponse stays null and
        // is passed straight to the constructor.
        return new GetPodcasts.Response(rResponse);
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(GetPodcasts.Response)";
    }
}
