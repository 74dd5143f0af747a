/*
 * Immutable generic envelope around one payload of type T. It is compared, hashed and printed by
 * that payload alone. GAResponseJsonAdapter creates it once the payload type is known.
 */
package ua.solmemex.vkxreborn.genius.objects;

import unnamed.Equality;
import unnamed.GenerateAdapter;
import unnamed.JsonUtils;

@GenerateAdapter(generateAdapter = true)
public final class GAResponse<T> {
    public final T response;

    public GAResponse(T response) {
        this.response = response;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GAResponse)) return false;
        GAResponse that = (GAResponse) o;
        return Equality.equals(response, that.response);
    }

    @Override
    public int hashCode() {
        // Uses the payload's hash, or 0 when the payload is null.
        return response != null ? response.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints as GAResponse(response=...) using the payload's own toString.
        return JsonUtils.newStringBuilder("GAResponse(response=")
                .append(response).append(")")
                .toString();
    }
}
