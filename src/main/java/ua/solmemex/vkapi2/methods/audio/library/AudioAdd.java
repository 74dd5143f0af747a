/*
 * Builds an "audio"/"add" request for one track, sending the track's id, owner id and, when
 * present, its access key, and declares AddResponse as the type the reply is decoded into. The
 * group and method names are fixed in the constructor and only read back through the getters.
 */
package ua.solmemex.vkapi2.methods.audio.library;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import ua.solmemex.vkapi2.objects.music.AudioTrack;

import unnamed.ApiRequest;
import unnamed.Strings;

public final class AudioAdd extends ApiRequest<AudioAdd.AddResponse> {
    public final String group;
    public final String method;

    /**
     * Holds the single integer "response" of the reply; equality and hash depend on that number
     * alone.
     */
    @JsonClass(generateAdapter = true)
    public static final class AddResponse {
        public final int response;

        public AddResponse(int response) {
            this.response = response;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddResponse)) {
                return false;
            }
            return this.response == ((AddResponse) obj).response;
        }

        @Override
        public int hashCode() {
            return this.response;
        }

        @Override
        public String toString() {
            StringBuilder builder = Strings.builder("AddResponse(response=");
            return Strings.appendIntAndClose(builder, this.response, ')');
        }
    }

    /**
     * The track must not be null, since its fields are read directly.
     */
    public AudioAdd(AudioTrack audioTrack) {
        super(AddResponse.class);
        this.group = "audio";
        this.method = "add";

        addIntParam("audio_id", audioTrack.id);
        addIntParam("owner_id", audioTrack.ownerId);

        // A null access key leaves the "access_key" parameter out entirely.
        String accessKey = audioTrack.accessKey;
        if (accessKey != null) {
            Objects.requireNonNull(accessKey);
            addParam("access_key", accessKey);
        }
    }

    @Override
    public String getGroup() {
        return this.group;
    }

    @Override
    public String getMethod() {
        return this.method;
    }
}
