/*
 * Immutable single-flag result that Moshi builds from a JSON object's "response" key through the
 * generated adapter. equals and hashCode rely on that boolean alone, so two instances with the
 * same flag are interchangeable in sets and maps.
 */
package ua.solmemex.vkapi2.methods.audio.playlist;

import com.squareup.moshi.JsonClass;

import unnamed.Strings;

@JsonClass(generateAdapter = true)
public final class AudioIsFollowingPlaylist$Response {

    public final boolean response;

    public AudioIsFollowingPlaylist$Response(boolean response) {
        this.response = response;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof AudioIsFollowingPlaylist$Response)) return false;

        if(this.response != ((AudioIsFollowingPlaylist$Response) obj).response) return false;

        return true;
    }

    @Override
    public int hashCode() {
        boolean value;
        value = response;

        // false hashes to 0 and true to 1, which matches equals.
        return (value ? 1 : 0);
    }

    @Override
    public String toString() {
        return Strings.builder("Response(response=").append(response).append(")").toString();
    }
}
