package ua.solmemex.vkapi2.internal.objects;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * An API error: {"error_code", "error_msg", "request_params": [{"key", "value"}]}.
 */
public final class VKError {
    @Json(name = "error_code")
    public int code;
    @Json(name = "error_msg")
    public String message;
    @Json(name = "request_params")
    public List<VKRequestParameter> requestParams;

    @Override
    public String toString() {
        return "VKError(" + code + ", " + message + ")";
    }
}
