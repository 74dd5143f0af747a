/*
 * Parameterless request to the tag profile path of the radio API; its reply is read into a
 * Response that holds the list of UmaTag objects.
 */
package dormebex.solmemex.libvkmusic.methods.uma;

import dormebex.solmemex.libvkmusic.objects.UmaTag;

import java.util.List;

import unnamed.ApiMethod;
import unnamed.JsonClass;

public final class GetRadioTags extends ApiMethod<GetRadioTags.Response> {
    public GetRadioTags() {
        super("/radio/tag/profile/", Response.class);
    }

    @JsonClass(generateAdapter = true)
    public static final class Response {
        /**
         * Filled from the JSON reply; this class adds no null check.
         */
        public final List<UmaTag> tags;

        public Response(List<UmaTag> tags) {
            this.tags = tags;
        }
    }
}
