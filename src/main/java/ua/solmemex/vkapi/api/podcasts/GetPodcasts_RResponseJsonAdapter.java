/*
 * Converts the podcast list payload, an object with count and items keys, to and from
 * GetPodcasts.RResponse. count goes through an adapter requested for primitive int, and items
 * through a list-of-AudioTrack adapter; both are fetched from Moshi in the constructor. When
 * reading, both keys are required and unknown keys are skipped. Writing emits count and then
 * items.
 */
package ua.solmemex.vkapi.api.podcasts;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import ua.solmemex.vkapi2.objects.music.AudioTrack;

import unnamed.Annotations;
import unnamed.FieldWriter;
import unnamed.JsonAdapter;
import unnamed.JsonReader;
import unnamed.JsonWriter;
import unnamed.Moshi;
import unnamed.Options;
import unnamed.Types;
import unnamed.Util;

public final class GetPodcasts_RResponseJsonAdapter extends JsonAdapter {
    /**
     * selectName gives 0 for count, 1 for items and -1 otherwise; the branches in fromJson rely on
     * this order.
     */
    public final Options options = Options.of(new String[]{"count", "items"});
    public final JsonAdapter<Integer> countAdapter;
    public final JsonAdapter<List<AudioTrack>> itemsAdapter;

    public GetPodcasts_RResponseJsonAdapter(Moshi moshi) {
        // Integer.TYPE asks for an adapter of primitive int, but the field type is boxed Integer,
        // which is why fromJson can still compare its result with null.
        this.countAdapter = moshi.adapter(Integer.TYPE, Annotations.NONE, "count");
        this.itemsAdapter = moshi.adapter(Types.newParameterizedType(List.class, AudioTrack.class), Annotations.NONE, "items");
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        GetPodcasts.RResponse rResponse = (GetPodcasts.RResponse) Objects.requireNonNull(
                (GetPodcasts.RResponse) obj,
                "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("count");
        // Writes the count value, then the name of the next field
        FieldWriter.writeInt(rResponse.getCount(), this.countAdapter, jsonWriter, "items");
        this.itemsAdapter.toJson(jsonWriter, rResponse.getItems());
        jsonWriter.endObject();
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        // num is a boxed Integer so that null can mean count was never seen, while a count of zero
        // remains a valid value.
        Integer num = null;
        List<AudioTrack> list = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName == 1) {
                        list = this.itemsAdapter.fromJson(jsonReader);
                        if (list == null) {
                            throw Util.unexpectedNull("items", "items", jsonReader);
                        }
                    }
                } else {
                    Integer fromJson = this.countAdapter.fromJson(jsonReader);
                    if (fromJson == null) {
                        throw Util.unexpectedNull("count", "count", jsonReader);
                    }
                    // num is stored only after the null check, so it is non-null exactly when a
                    // usable count was read.
                    num = fromJson;
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // count is checked before items, so an object lacking both reports count. For example,
        // {"count":3,"items":[t1,t2]} returns RResponse(3, [t1,t2]); count is never compared with
        // the list size.
        if (num == null) {
            throw Util.missingProperty("count", "count", jsonReader);
        } else if (list != null) {
            return new GetPodcasts.RResponse(num.intValue(), list);
        } else {
            throw Util.missingProperty("items", "items", jsonReader);
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(GetPodcasts.RResponse)";
    }
}
