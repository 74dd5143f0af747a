/*
 * Request for personal radio that sends the given id as the cluster parameter and reads a reply
 * holding one RadioInfo.
 */
package dormebex.solmemex.libvkmusic.methods.uma;

import dormebex.solmemex.libvkmusic.objects.RadioInfo;

import unnamed.ApiMethod;
import unnamed.JsonClass;

public final class GetPersonalRadio extends ApiMethod<GetPersonalRadio.Response> {
    public GetPersonalRadio(String userId) {
        super("/radio/personal/", Response.class);
        // The argument is sent under the name cluster, whatever the constructor parameter is
        // called.
        addParam("cluster", userId);
    }

    @JsonClass(generateAdapter = true)
    public static final class Response {
        public final RadioInfo radio;

        public Response(RadioInfo radio) {
            this.radio = radio;
        }
    }
}
