/*
 * Builds a request that removes the given audios from one playlist, identified by owner and
 * playlist ids. The ids become integer parameters, and the audio ids are sent as one comma-joined
 * string. The reply decodes into a single boolean result.
 */
package ua.solmemex.vkapi2.methods.audio.playlist;

import com.squareup.moshi.JsonClass;

import unnamed.ApiMethod;
import unnamed.JsonUtils;
import kotlin.collections.ArraysKt;

public final class AudioRemoveAudiosFromPlaylist extends ApiMethod<AudioRemoveAudiosFromPlaylist.ARAFPResponse> {
    public final String prefix;
    public final String name;

    public AudioRemoveAudiosFromPlaylist(int ownerId, int playlistId, String... audioIds) {
        super(ARAFPResponse.class);
        prefix = "execute";
        name = "removeAudioFromPlaylist";

        intParam("owner_id", ownerId);
        intParam("playlist_id", playlistId);
        // The arguments are separator ",", empty prefix and postfix, and limit -1, so every id is
        // kept and the "..." truncation is never applied. Example: "1_2", "1_3" gives "1_2,1_3",
        // and no ids give an empty string.
        param("audio_ids", ArraysKt.joinToString(audioIds, ",", "", "", -1, "...", null));
    }

    @Override
    public String methodPrefix() {
        return prefix;
    }

    @Override
    public String methodName() {
        return name;
    }

    @JsonClass(generateAdapter = true) public static final class ARAFPResponse {
        public final boolean result;

        public ARAFPResponse(boolean z) {
            result = z;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj instanceof ARAFPResponse)) {
                return result == ((ARAFPResponse) obj).result;
            }
            return false;
        }

        public int hashCode() {
            // Gives 1 for true and 0 for false, which is consistent with equals on the single
            // field.
            int hash = result ? 1 : 0;
            if (hash != 0) {
                return 1;
            }
            return hash;
        }

        public String toString() {
            return JsonUtils.builder("ARAFPResponse(result=").append(result).append(")").toString();
        }
    }
}
