package ua.solmemex.catalogkit.api;

import com.squareup.moshi.JsonClass;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;

import unnamed.ApiRequest;
import java.util.Objects;

/**
 * Request parameters: id, count
 */
public final class GetAudiosFromButton extends ApiRequest<GetAudiosFromButton.ButtonAudioList> {
    public final String apiGroup = "audio";
    public final String methodName = "getButtonTracks";

    /**
     * rawId is sent unchanged as "id" and limit as "count"; neither is validated here.
     */
    public GetAudiosFromButton(String rawId, int limit) {
        super(ButtonAudioList.class);
        super.addParam("id", rawId);
        super.addIntParam("count", limit);
    }

    @JsonClass(generateAdapter = true)
    public final static class ButtonAudioList {
        /**
         * May be null: hashCode and equals both handle a null value.
         */
        public final String nextFrom;
        public final List<AudioTrack> audios;

        public ButtonAudioList(String nextFrom, List<AudioTrack> audios) {
            this.nextFrom = nextFrom;
            this.audios = audios;
        }

        @Override
        public String toString() {
            return "ButtonAudioList(next_from=" + this.nextFrom + ", audios=" + this.audios + ')';
        }

        @Override
        public int hashCode() {
            int result = this.nextFrom == null ? 0 : this.nextFrom.hashCode();
            // Unlike nextFrom, audios must be non-null or hashCode throws NullPointerException.
            result = result * 31 + this.audios.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ButtonAudioList)) {
                return false;
            } else {
                ButtonAudioList it = (ButtonAudioList) other;
                if (!Objects.equals(this.nextFrom, it.nextFrom)) {
                    return false;
                } else if (!Objects.equals(this.audios, it.audios)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Group and method name together identify the remote call this request targets.
     */
    @Override
    public String getGroup() {
        return this.apiGroup;
    }

    @Override
    public String getMethod() {
        return this.methodName;
    }

}
