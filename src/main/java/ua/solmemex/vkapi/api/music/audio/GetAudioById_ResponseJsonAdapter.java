/*
 * Converts between a JSON object holding one required "response" array and a GetAudioById$Response
 * that wraps a list of AudioTrack items. Reading matches field names through the precomputed
 * options and hands the array to a list adapter from the Moshi instance; writing emits the same
 * single field.
 */
package ua.solmemex.vkapi.api.music.audio;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import ua.solmemex.vkapi2.objects.music.AudioTrack;

import unnamed.Annotations;
import unnamed.JsonAdapter;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.Moshi;
import unnamed.Options;
import unnamed.Types;
import unnamed.Util;

public final class GetAudioById_ResponseJsonAdapter extends JsonAdapter<GetAudioById$Response> {
    public final Options options;
    /**
     * Adapter for List<AudioTrack>, so parsing each element is delegated to whatever adapter moshi
     * supplies for AudioTrack.
     */
    public final JsonAdapter<List<AudioTrack>> listAdapter;

    public GetAudioById_ResponseJsonAdapter(Moshi moshi) {
        options = Options.of("response");
        listAdapter = moshi.adapter(Types.newParameterizedType(List.class, AudioTrack.class), Annotations.NO_ANNOTATIONS, "response");
    }


    @Override
    public void toJson(JsonWriter writer, GetAudioById$Response value) throws IOException {
        // A null wrapper is rejected here; callers who need to write null must wrap this adapter
        // with nullSafe.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("response");
        listAdapter.toJson(writer, value.getResponse());
        writer.endObject();
    }

    @Override
    public GetAudioById$Response fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        List<AudioTrack> response = null;

        while (reader.hasNext()) {
            // selectName gives the index of a matching name in options, here only 0 for
            // "response", or -1 for any other name.
            switch (reader.selectName(options)) {
                case 0:
                    // If the field appears twice, the later value replaces the earlier one.
                    response = listAdapter.fromJson(reader);
                    // An explicit JSON null for response is an error, not an absent value.
                    if (response == null) {
                        throw Util.unexpectedNull("response", "response", reader);
                    }
                    break;
                case -1:
                    // unknown name: skip it together with its value
                    reader.skipName();
                    reader.skipValue();
            }
        }

        reader.endObject();

        // Reaching the end of the object without a response field throws, so a returned object
        // always holds a non-null list.
        if (response == null) {
            throw Util.missingProperty("response", "response", reader);
        }

        return new GetAudioById$Response(response);
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(" + "GetAudioById.Response" + ")";
    }
}
