/*
 * Parameterless request for the current user's information, read into a Response that wraps a
 * single UserInfo object.
 */
package dormebex.solmemex.libvkmusic.methods.uma;

import dormebex.solmemex.libvkmusic.objects.UserInfo;

import unnamed.ApiMethod;
import unnamed.JsonClass;

public final class GetUserInfo extends ApiMethod<GetUserInfo.Response> {
    public GetUserInfo() {
        super("/user/info", Response.class);
    }

    @JsonClass(generateAdapter = true)
    public static final class Response {
        /**
         * Filled from the JSON reply; this class adds no null check.
         */
        public final UserInfo info;

        public Response(UserInfo info) {
            this.info = info;
        }
    }
}
