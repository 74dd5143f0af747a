package ua.solmemex.vkapi2.methods.upload;

import java.util.Objects;

import unnamed.hu611u61au6e0;
import unnamed.hu616u658u616;
import unnamed.hu64bu64bu6d6;
import unnamed.hu64bu6d9u657;
import unnamed.hu64eu613u615;
import unnamed.hu650u615u6e4;
import unnamed.hu651u6e0u618;
import unnamed.hu656u65bu652;

public final class GetAudioPlaylistCoverUploadServer_UploadUrlResultJsonAdapter extends hu64bu6d9u657 {
    /**
     * Names are matched by position, so "upload_url" is index 0.
     */
    public final hu64bu64bu6d6 options = hu64bu64bu6d6.loadAd("upload_url");
    public final hu64bu6d9u657<String> stringAdapter;

    public GetAudioPlaylistCoverUploadServer_UploadUrlResultJsonAdapter(hu650u615u6e4 moshi) {
        this.stringAdapter = moshi.subscription(String.class, hu64eu613u615.signatures, "upload_url");
    }

    @Override // unnamed.hu64bu6d9u657
    public Object loadAd(hu651u6e0u618 reader) {
        reader.subscription();
        String uploadUrl = null;
        while (reader.purchase()) {
            // -1 means the name is not among the options. Such keys are skipped below.
            int index = reader.smaato(this.options);
            if (index != -1) {
                if (index == 0) {
                    uploadUrl = this.stringAdapter.loadAd(reader);
                    // An explicit JSON null fails here at once instead of counting as an absent
                    // key.
                    if (uploadUrl == null) {
                        throw hu611u61au6e0.billing("upload_url", "upload_url", reader);
                    }
                }
            } else {
                // Unknown key: skip its name and value
                reader.ad();
                // Skipping both the name and the value keeps the reader lined up on the next key.
                reader.yandex();
            }
        }
        // The end of the object is consumed before building the result or reporting a missing key.
        reader.Signature();
        if (uploadUrl != null) {
            return new GetAudioPlaylistCoverUploadServer.UploadUrlResult(uploadUrl);
        }
        // Reached only when no upload_url key appeared anywhere in the object.
        throw hu611u61au6e0.inmobi("upload_url", "upload_url", reader);
    }

    @Override // unnamed.hu64bu6d9u657
    public void Signature(hu656u65bu652 writer, Object value) {
        GetAudioPlaylistCoverUploadServer.UploadUrlResult uploadUrlResult = (GetAudioPlaylistCoverUploadServer.UploadUrlResult) value;
        // A null value is refused rather than written as JSON null.
        Objects.requireNonNull(uploadUrlResult, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.subscription();
        writer.isPro("upload_url");
        this.stringAdapter.Signature(writer, uploadUrlResult.uploadUrl);
        writer.inmobi();
    }

    @Override
    public String toString() {
        return hu616u658u616.Signature(71, "GeneratedJsonAdapter(", "GetAudioPlaylistCoverUploadServer.UploadUrlResult",
                ')');
    }
}
