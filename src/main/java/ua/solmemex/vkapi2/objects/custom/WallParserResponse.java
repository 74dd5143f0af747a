/*
 * Immutable result holding a total count, lists of audio tracks, playlists, group profiles and
 * user profiles, and a next_from string. Equality, hashing and the text form all cover the six
 * fields. Its generated adapter requires every field except next_from, so in a parsed instance
 * only nextFrom can be null.
 */
package ua.solmemex.vkapi2.objects.custom;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.users.VKProfile;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class WallParserResponse {
    public final int count;
    public final List<AudioTrack> audios;
    public final List<AudioPlaylist> playlists;
    public final String nextFrom;
    public final List<VKProfile> groups;
    public final List<VKProfile> profiles;

    public WallParserResponse(
        int count,
        List<AudioTrack> audios,
        List<AudioPlaylist> playlists,
        String nextFrom,
        List<VKProfile> groups,
        List<VKProfile> profiles
    ) {
        this.count = count;
        this.audios = audios;
        this.playlists = playlists;
        this.nextFrom = nextFrom;
        this.groups = groups;
        this.profiles = profiles;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Lists compare with List.equals, so element order matters and each element's own equals
        // decides the match.
        return o instanceof WallParserResponse
            && (count == ((WallParserResponse) o).count)
            && (Objects.equals(audios, ((WallParserResponse) o).audios))
            && (Objects.equals(playlists, ((WallParserResponse) o).playlists))
            && (Objects.equals(nextFrom, ((WallParserResponse) o).nextFrom))
            && (Objects.equals(groups, ((WallParserResponse) o).groups))
            && (Objects.equals(profiles, ((WallParserResponse) o).profiles));
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the fields in declaration order; with count 2 and every
        // reference null the result is 2*31^5 = 57,258,302.
        int result = count;
        result = 31 * result + (audios != null ? audios.hashCode() : 0);
        result = 31 * result + (playlists != null ? playlists.hashCode() : 0);
        result = 31 * result + (nextFrom != null ? nextFrom.hashCode() : 0);
        result = 31 * result + (groups != null ? groups.hashCode() : 0);
        result = 31 * result + (profiles != null ? profiles.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only profiles and the closing parenthesis go through JsonUtils.appendObject; the other
        // fields are appended to the builder directly.
        return JsonUtils.appendObject(JsonUtils.newBuilder("WallParserResponse(count=").append(count)
                .append(", audios=").append(audios)
                .append(", playlists=").append(playlists)
                .append(", next_from=").append(nextFrom)
                .append(", groups=").append(groups)
                .append(", profiles=")
                , profiles, ")");
    }
}
