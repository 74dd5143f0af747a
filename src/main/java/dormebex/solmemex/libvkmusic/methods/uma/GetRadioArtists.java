/*
 * Parameterless request to the artist profile path of the radio API; its reply is read into a
 * Response that holds the list of UmaArtist objects.
 */
package dormebex.solmemex.libvkmusic.methods.uma;

import dormebex.solmemex.libvkmusic.objects.UmaArtist;

import java.util.List;

import unnamed.ApiMethod;
import unnamed.JsonClass;

public final class GetRadioArtists extends ApiMethod<GetRadioArtists.Response> {
    public GetRadioArtists() {
        super("/radio/artist/profile/", Response.class);
    }

    @JsonClass(generateAdapter = true)
    public static final class Response {
        /**
         * Filled from the JSON reply; this class adds no null check.
         */
        public final List<UmaArtist> artists;

        public Response(List<UmaArtist> artists) {
            this.artists = artists;
        }
    }
}
