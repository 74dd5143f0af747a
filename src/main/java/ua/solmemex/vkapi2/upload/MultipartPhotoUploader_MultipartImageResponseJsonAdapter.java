package ua.solmemex.vkapi2.upload;

import java.util.Objects;

import unnamed.hu611u61au6e0;
import unnamed.hu616u658u616;
import unnamed.hu64bu64bu6d6;
import unnamed.hu64bu6d9u657;
import unnamed.hu64eu613u615;
import unnamed.hu650u615u6e4;
import unnamed.hu651u6e0u618;
import unnamed.hu656u65bu652;

public final class MultipartPhotoUploader_MultipartImageResponseJsonAdapter extends hu64bu6d9u657 {
    public final hu64bu64bu6d6 options;
    public final hu64bu6d9u657<String> stringAdapter;

    public MultipartPhotoUploader_MultipartImageResponseJsonAdapter(hu650u615u6e4 moshi) {
        // Index 0 is "hash" and 1 is "photo". The branches in loadAd depend on this order.
        this.options = hu64bu64bu6d6.loadAd("hash", "photo");
        // One String adapter reads and writes both fields.
        this.stringAdapter = moshi.subscription(String.class, hu64eu613u615.signatures, "hash");
    }

    @Override // unnamed.hu64bu6d9u657
    public Object loadAd(hu651u6e0u618 reader) {
        reader.subscription();
        String hash = null;
        String photo = null;
        while (reader.purchase()) {
            int index = reader.smaato(this.options);
            if (index != -1) {
                // Any index other than 0 or 1 is read past without storing a value.
                if (index != 0) {
                    if (index == 1) {
                        String value = this.stringAdapter.loadAd(reader);
                        if (value != null) {
                            photo = value;
                        } else {
                            // An explicit null "photo" fails at once, even if "hash" is fine.
                            throw hu611u61au6e0.billing("photo", "photo", reader);
                        }
                    }
                } else {
                    hash = this.stringAdapter.loadAd(reader);
                    if (hash == null) {
                        throw hu611u61au6e0.billing("hash", "hash", reader);
                    }
                }
            } else {
                // Unknown key: skip its name and value
                reader.ad();
                // The unknown name and its whole value are both skipped, so reading resumes at the
                // next key.
                reader.yandex();
            }
        }
        reader.Signature();
        // "hash" is checked before "photo". If both are missing, the error names "hash".
        if (hash == null) {
            throw hu611u61au6e0.inmobi("hash", "hash", reader);
        } else if (photo != null) {
            // Key order in the JSON does not matter. Only presence and non-null values do.
            return new MultipartPhotoUploader$MultipartImageResponse(hash, photo);
        } else {
            throw hu611u61au6e0.inmobi("photo", "photo", reader);
        }
    }

    @Override // unnamed.hu64bu6d9u657
    public void Signature(hu656u65bu652 writer, Object value) {
        MultipartPhotoUploader$MultipartImageResponse response = (MultipartPhotoUploader$MultipartImageResponse) value;
        Objects.requireNonNull(response, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.subscription();
        writer.isPro("hash");
        // The loadAd field is written under "hash" and tapsense under "photo". This matches the
        // names loadAd accepts, so written output reads back.
        this.stringAdapter.Signature(writer, response.loadAd);
        writer.isPro("photo");
        this.stringAdapter.Signature(writer, response.tapsense);
        writer.inmobi();
    }

    @Override
    public String toString() {
        return hu616u658u616.Signature(67, "GeneratedJsonAdapter(", "MultipartPhotoUploader.MultipartImageResponse",
                ')');
    }
}
