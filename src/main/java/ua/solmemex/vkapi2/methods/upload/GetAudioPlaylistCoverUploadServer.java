/*
 * Builds a request for the method getAudioPlaylistCoverUploadServer in the photos group, carrying
 * a playlist id and an owner id, and defines the result type its response maps to. The constructor
 * hands UploadUrlResult.class to the ApiRequest base, whose type parameter names the same class.
 * getMethod and getGroup return the fixed strings held in the two final fields.
 */
package ua.solmemex.vkapi2.methods.upload;

import com.squareup.moshi.JsonClass;

import unnamed.Strings;
import unnamed.ApiRequest;

public final class GetAudioPlaylistCoverUploadServer
        extends ApiRequest<GetAudioPlaylistCoverUploadServer.UploadUrlResult> {
    public final String group = "photos";
    public final String methodName = "getAudioPlaylistCoverUploadServer";

    public GetAudioPlaylistCoverUploadServer(int playlistId, int ownerId) {
        // The result class has to go to super before any parameters are added, because Java
        // requires the super call to come first.
        super(UploadUrlResult.class);
        addIntParam("playlist_id", playlistId);
        addIntParam("owner_id", ownerId);
    }

    @Override
    public String getMethod() {
        return this.methodName;
    }

    @Override
    public String getGroup() {
        return this.group;
    }

    /**
     * Moshi codegen builds the adapter for this class, and that adapter maps the JSON key
     * upload_url onto the constructor argument.
     */
    @JsonClass(generateAdapter = true)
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
            return java.util.Objects.equals(this.uploadUrl, ((UploadUrlResult) obj).uploadUrl);
        }

        @Override
        public int hashCode() {
            // This assumes uploadUrl is non-null, which the JSON adapter enforces before it
            // constructs an instance.
            return this.uploadUrl.hashCode();
        }

        @Override
        public String toString() {
            return Strings.appendAndClose(Strings.builder("UploadUrlResult(upload_url="), this.uploadUrl, ')');
        }
    }
}
