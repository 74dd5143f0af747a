/*
 * Holds a playlist together with a title and subtitle as one immutable value, compared and hashed
 * field by field with null-tolerant checks.
 */
package ua.solmemex.vkapi2.objects.music.playlist;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import unnamed.JsonUtils;

/**
 * Value type. Objects and hash cover all three fields, so two instances with the same playlist,
 * title and subtitle can stand in for each other as map keys.
 */
@JsonClass(generateAdapter = true)
public final class ExtendedAudioPlaylist {
    public final AudioPlaylist playlist;
    public final String title;
    public final String subtitle;

    public ExtendedAudioPlaylist(AudioPlaylist playlist, String title, String subtitle) {
        this.playlist = playlist;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof ExtendedAudioPlaylist && Objects.equals(this.playlist, ((ExtendedAudioPlaylist) o).playlist) && Objects.equals(this.title, ((ExtendedAudioPlaylist) o).title) && Objects.equals(this.subtitle, ((ExtendedAudioPlaylist) o).subtitle);
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0, so
        // the result is 961·p + 31·t + s with int wraparound; for hashes 1, 2 and 3 that gives 961
        // + 62 + 3 = 1026.
        int result = playlist != null ? playlist.hashCode() : 0;
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (subtitle != null ? subtitle.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Fields are appended in declaration order under their own names, while the subtitle value
        // and the closing parenthesis are handed to JsonUtils.finish instead of being appended
        // here.
        return JsonUtils.finish(JsonUtils.startBuilder("ExtendedAudioPlaylist(playlist=").append(playlist).append(", title=").append(title).append(", subtitle="), subtitle, ")");
    }
}
