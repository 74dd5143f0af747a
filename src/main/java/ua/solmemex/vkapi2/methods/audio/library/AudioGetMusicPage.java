/*
 * Describes an "execute"/"getMusicPage" request that fetches a window of an owner's audio tracks,
 * with owner data and playlists asked for only on the first window, and the nested types its reply
 * is decoded into. MusicPage wraps an MPAudios (a count plus a list of tracks) and an MPPlaylists
 * (playlists plus two profile lists). The constructor turns its four arguments into request
 * parameters once. The three nested classes are plain value holders with field-wise equality,
 * hashing and string forms.
 */
package ua.solmemex.vkapi2.methods.audio.library;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.users.VKProfile;

import unnamed.ApiRequest;
import unnamed.Strings;

public class AudioGetMusicPage extends ApiRequest<AudioGetMusicPage.MusicPage> {
    /**
     * These four ints mirror the constructor arguments; the request parameters are built from them
     * in the constructor and are not rebuilt if the fields are read later.
     */
    public final int ownerId;
    public final int audioOffset;
    public final int audioCount;
    public final int playlistsCount;
    public final String group;
    public final String method;

    /**
     * Pairs a count with a list of tracks; count is read from its own JSON key and is not derived
     * from items.size().
     */
    @JsonClass(generateAdapter = true)
    public static final class MPAudios {
        public final int count;
        public final List<AudioTrack> items;

        public MPAudios(int count, List<AudioTrack> items) {
            this.count = count;
            this.items = items;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MPAudios)) {
                return false;
            }
            MPAudios other = (MPAudios) obj;
            return this.count == other.count && Objects.equals(this.items, other.items);
        }

        /**
         * Combines as count * 31 + items hash; for example count 3 with items hashing to 10 gives
         * 103, and equal objects always get equal hashes.
         */
        @Override
        public int hashCode() {
            int itemsHash;
            int result = this.count * 31;
            itemsHash = this.items.hashCode();
            return result + itemsHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = Strings.builder("MPAudios(count=");
            builder.append(this.count);
            builder.append(", items=");
            return Strings.appendAndClose(builder, this.items, ')');
        }
    }

    /**
     * Holds playlists plus two lists of VKProfile, one read from "profiles" and one from "groups";
     * both share the same element type.
     */
    @JsonClass(generateAdapter = true)
    public static final class MPPlaylists {
        public final List<AudioPlaylist> items;
        public final List<VKProfile> profiles;
        public final List<VKProfile> groups;

        public MPPlaylists(List<AudioPlaylist> items, List<VKProfile> profiles, List<VKProfile> groups) {
            this.items = items;
            this.profiles = profiles;
            this.groups = groups;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MPPlaylists)) {
                return false;
            }
            MPPlaylists other = (MPPlaylists) obj;
            return Objects.equals(this.items, other.items) && Objects.equals(this.profiles, other.profiles) && Objects.equals(this.groups, other.groups);
        }

        @Override
        public int hashCode() {
            int groupsHash;
            // Standard 31-multiplier chain: ((items * 31) + profiles) * 31 + groups; with hashes
            // 1, 2 and 3 this gives ((31 + 2) * 31) + 3 = 1026.
            int hashCode = ((this.items.hashCode() * 31) + this.profiles.hashCode()) * 31;
            groupsHash = this.groups.hashCode();
            return hashCode + groupsHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = Strings.builder("MPPlaylists(items=");
            builder.append(this.items);
            builder.append(", profiles=");
            builder.append(this.profiles);
            builder.append(", groups=");
            return Strings.appendAndClose(builder, this.groups, ')');
        }
    }

    @JsonClass(generateAdapter = true)
    public static final class MusicPage {
        public final MPAudios audios;
        public final MPPlaylists playlists;

        public MusicPage(MPAudios audios, MPPlaylists playlists) {
            this.audios = audios;
            this.playlists = playlists;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MusicPage)) {
                return false;
            }
            MusicPage musicPage = (MusicPage) obj;
            return Objects.equals(this.audios, musicPage.audios) && Objects.equals(this.playlists, musicPage.playlists);
        }

        @Override
        public int hashCode() {
            int playlistsHash;
            int hashCode = this.audios.hashCode() * 31;
            MPPlaylists playlists = this.playlists;
            // Null playlists contribute 0, so a page without playlists hashes as the audios hash
            // times 31.
            if (playlists == null) {
                playlistsHash = 0;
            } else {
                playlistsHash = playlists.hashCode();
            }
            return hashCode + playlistsHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = Strings.builder("MusicPage(audios=");
            builder.append(this.audios);
            builder.append(", playlists=");
            builder.append(this.playlists);
            builder.append(')');
            return builder.toString();
        }
    }

    public AudioGetMusicPage(int ownerId, int audioOffset, int audioCount, int playlistsCount) {
        super(MusicPage.class);
        this.ownerId = ownerId;
        this.audioOffset = audioOffset;
        this.audioCount = audioCount;
        this.playlistsCount = playlistsCount;
        this.group = "execute";
        this.method = "getMusicPage";

        // Owner info and playlists are only requested together with the first page
        int needOwner = (audioOffset == 0) ? 1 : 0;
        // The owner id goes through addParam as a decimal string, while the remaining numbers use
        // addIntParam.
        addParam("owner_id", String.valueOf(ownerId));
        addParam("func_v", "3");
        // Both flags share one value: an audioOffset of 0 sends 1 for need_owner and
        // need_playlists, while an offset of 50 sends 0 for both; playlists_count is sent either
        // way.
        addIntParam("need_owner", needOwner);
        addIntParam("need_playlists", needOwner);
        addIntParam("playlists_count", playlistsCount);
        addIntParam("audio_offset", audioOffset);
        addIntParam("audio_count", audioCount);
    }

    /**
     * Returns the group fixed in the constructor; getMethod does the same for the method name.
     */
    @Override
    public String getGroup() {
        return this.group;
    }

    @Override
    public String getMethod() {
        return this.method;
    }
}
