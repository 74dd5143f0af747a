package ua.solmemex.lastfmutil.objects;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;

import vkx.qu611u6e0u610;
import vkx.qu612u6e4u614;
import vkx.qu613u658u619;
import vkx.qu614u6e1u616;
import vkx.qu615u64cu6e8;
import vkx.qu617u6e3;
import vkx.qu657u65f;

/**
 * Moshi adapter for LfmArtistUserChart that reads and writes a single "#text" string field.
 */
public final class LfmArtistUserChartJsonAdapter extends qu614u6e1u616<LfmArtistUserChart> {
    public final qu657u65f options;
    public final qu614u6e1u616<String> stringAdapter;

    public LfmArtistUserChartJsonAdapter(qu611u6e0u610 moshi) {
        super();
        // Option index 0 stands for "#text"; any other key matches as -1 in fromJson.
        qu657u65f jsonOptions = qu657u65f.appmetrica("#text");
        qu612u6e4u614.appmetrica(jsonOptions, "JsonReader.Options.of(\"#text\")");
        this.options = jsonOptions;
        qu614u6e1u616 adapter = moshi.appmetrica(String.class, qu617u6e3.appmetrica(), "name");
        qu612u6e4u614.appmetrica(adapter, "moshi.adapter<String>(St…tions.emptySet(), \"name\")");
        this.stringAdapter = adapter;
    }

    @Override
    public void toJson(qu613u658u619 writer, LfmArtistUserChart value) throws IOException {
        // Null values are rejected; callers that need null must wrap this adapter in nullSafe().
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.purchase();
            writer.purchase("#text");
            this.stringAdapter.toJson(writer, value.name());
            writer.advert();
        }
    }

    @Override
    public LfmArtistUserChart fromJson(qu615u64cu6e8 reader) throws IOException {
        reader.purchase();
        String name = null;

        while(reader.tapsense()) {
            switch(reader.appmetrica(this.options)) {
                // Unknown keys have both name and value skipped, so extra fields in the response
                // are tolerated.
                case -1:
                    reader.vip();
                    reader.signatures();
                    break;
                case 0:
                    // An explicit null for "#text" fails immediately rather than being treated as
                    // missing.
                    name = (String)this.stringAdapter.fromJson(reader);
                    if (name == null) {
                        throw new JsonDataException("Non-null value 'name' was null at " + reader.getPath());
                    }
            }
        }

        reader.smaato();
        // A missing key fails only after the object is closed; if "#text" repeats, the last value
        // wins.
        if (name == null) {
            throw new JsonDataException("Required property 'name' missing at " + reader.getPath());
        } else {
            return new LfmArtistUserChart(name);
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(LfmArtistUserChart)";
    }
}
