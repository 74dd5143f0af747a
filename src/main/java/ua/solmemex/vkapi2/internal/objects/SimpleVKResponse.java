/*
 * Holds one decoded API reply: a payload of generic type T, a single VKError, and a list of
 * VKErrors under the execute_errors key. Any of the three may be null, because the JSON adapter
 * fills only the keys it finds. Equality compares all three fields, and null counts as equal to
 * null.
 */
package ua.solmemex.vkapi2.internal.objects;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import java.util.List;

import unnamed.Strings;

@JsonClass(generateAdapter = true)
public final class SimpleVKResponse<T> {
    public final T response;
    public final VKError error;
    public final List<VKError> executeErrors;

    public SimpleVKResponse(T response, VKError error, List<VKError> executeErrors) {
        this.response = response;
        this.error = error;
        this.executeErrors = executeErrors;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof SimpleVKResponse)) return false;
        SimpleVKResponse<?> that = (SimpleVKResponse<?>) o;
        if(!Objects.equals(this.response, that.response)) return false;
        if(!Objects.equals(this.error, that.error)) return false;
        if(!Objects.equals(this.executeErrors, that.executeErrors)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds in each field with the factor 31, using 0 for a null field, so
        // responses that are equal under equals hash the same. For example, a response with all
        // fields null hashes to 0.
        int result = 0;
        result = 31 * result + (response != null ? response.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (executeErrors != null ? executeErrors.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return Strings.appendAndClose(Strings.builder("SimpleVKResponse(response=").append(response)
                .append(", error=").append(error).append(", execute_errors="), executeErrors, ')');
    }
}
