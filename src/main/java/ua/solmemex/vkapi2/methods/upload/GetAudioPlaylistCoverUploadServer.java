package ua.solmemex.vkapi2.methods.upload;

import unnamed.hu616u658u616;
import unnamed.hu64cu659u6e6;
import unnamed.hu64eu64fu6e0;
import unnamed.hu651u6e4u65a;

/**
 * Request in the "photos" group for getAudioPlaylistCoverUploadServer. The reply is parsed into
 * UploadUrlResult.
 */
public final class GetAudioPlaylistCoverUploadServer
        extends hu64cu659u6e6<GetAudioPlaylistCoverUploadServer.UploadUrlResult> {
    public final String group = "photos";
    public final String methodName = "getAudioPlaylistCoverUploadServer";

    public GetAudioPlaylistCoverUploadServer(int playlistId, int ownerId) {
        super(UploadUrlResult.class);
        // Both ids are passed under these exact keys. The constructor does not range-check them.
        metrica("playlist_id", playlistId);
        metrica("owner_id", ownerId);
    }

    @Override // unnamed.hu64cu659u6e6
    public String purchase() {
        return this.methodName;
    }

    @Override // unnamed.hu64cu659u6e6
    public String signatures() {
        return this.group;
    }

    @hu651u6e4u65a(generateAdapter = true)
    public static final class UploadUrlResult {
        public final String uploadUrl;

        public UploadUrlResult(String uploadUrl) {
            this.uploadUrl = uploadUrl;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UploadUrlResult)) {
                return false;
            }
            // Equality depends on uploadUrl alone, the same field hashCode uses.
            return hu64eu64fu6e0.loadAd(this.uploadUrl, ((UploadUrlResult) obj).uploadUrl);
        }

        @Override
        public int hashCode() {
            // This throws on a null uploadUrl. The JSON adapter never builds one that way.
            return this.uploadUrl.hashCode();
        }

        @Override
        public String toString() {
            return hu616u658u616.firebase(hu616u658u616.yandex("UploadUrlResult(upload_url="), this.uploadUrl, ')');
        }
    }
}
