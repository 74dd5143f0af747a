/*
 * Stand-in for the music service's API methods (library, playlists, catalog, search, popular,
 * recommendations, friends, groups, newsfeed and wall, podcasts), for MusicApiServer: each answer
 * is computed from the call's parameters and the data file, which add/delete/create/follow change
 * in memory for the life of the server.
 */
package local.musicapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves each API method from the tables of the data file, with stream, cover and upload URLs that
 * all point at this local server rather than at the real service's hosts; some fields that the
 * real service fills per user or per item are answered here with fixed values.
 */
final class MusicMethods {
    private final MusicApiServer server;

    MusicMethods(MusicApiServer server) {
        this.server = server;
        server.register("execute.getMusicPage", this::musicPage);
        server.register("execute.getPlaylist", this::playlistPage);
        server.register("execute.removeAudioFromPlaylist", this::removeFromPlaylist);
        server.register("audio.getPlaylists", this::playlists);
        server.register("audio.getById", this::byId);
        server.register("audio.getPopular", this::popular);
        server.register("audio.getRecommendations", this::recommendations);
        server.register("audio.getCatalog", this::catalog);
        server.register("audio.getCatalogSection", this::catalogSection);
        server.register("audio.getButtonTracks", this::buttonTracks);
        server.register("audio.add", this::add);
        server.register("audio.delete", this::delete);
        server.register("audio.setBroadcast", this::setBroadcast);
        server.register("audio.createPlaylist", this::createPlaylist);
        server.register("audio.followPlaylist", this::follow);
        server.register("audio.deletePlaylist", this::deletePlaylist);
        server.register("audio.addToPlaylist", this::addToPlaylist);
        server.register("audio.edit", this::edit);
        server.register("audio.editPlaylist", this::editPlaylist);
        server.register("friends.get", this::friends);
        server.register("groups.get", this::groups);
        server.register("wall.get", this::wall);
        server.register("execute.parseWall", this::parseWall);
        server.register("newsfeed.get", this::newsfeed);
        server.register("podcasts.getEpisodes", this::episodes);
        server.register("podcasts.getCatalogSection", this::podcastSection);
        server.register("podcasts.getStartPage", this::podcastStartPage);
        server.register("account.getPrivacySettings", this::privacy);
        server.register("account.setPrivacy", this::setPrivacy);
        server.register("photos.getAudioPlaylistCoverUploadServer", this::coverUploadServer);
        server.register("audio.setPlaylistCoverPhoto", this::setCover);
        new Catalog2Methods(server, this);
    }

    // ---------------------------------------------------------------- data helpers

    static long num(Object value) {
        return ((Number) value).longValue();
    }

    static int intParam(Map<String, String> q, String key, int fallback) {
        String value = q.get(key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(key + " not integer");
        }
    }

    static String required(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(key + " is undefined");
        }
        return value;
    }

    static String key(Map<String, Object> item) {
        return num(item.get("owner_id")) + "_" + num(item.get("id"));
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> item, String name) {
        Object value = item.get(name);
        if (value == null) {
            value = new ArrayList<>();
            item.put(name, value);
        }
        return (List<Object>) value;
    }

    static <T> List<T> page(List<T> all, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(count, 0))));
    }

    Map<String, Object> find(String table, String key) {
        for (Map<String, Object> item : server.table(table)) {
            if (key(item).equals(key)) {
                return item;
            }
        }
        return null;
    }

    Map<String, Object> artistById(String id) {
        for (Map<String, Object> a : server.table("artists")) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        throw new IllegalArgumentException("artist_id " + id);
    }

    Map<String, Object> findById(String table, long id) {
        for (Map<String, Object> item : server.table(table)) {
            if (num(item.get("id")) == id) {
                return item;
            }
        }
        return null;
    }

    /** A track in the API's shape. */
    Map<String, Object> track(Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", num(t.get("id")));
        out.put("owner_id", num(t.get("owner_id")));
        out.put("artist", t.get("artist"));
        out.put("title", t.get("title"));
        out.put("duration", num(t.get("duration")));
        // The stream URL always points at this server's audio path built from the track's owner
        // and id (owner 5 and id 7 give audio/5_7.mp3), where the real service answers addresses
        // on its own media hosts.
        out.put("url", Boolean.TRUE.equals(t.get("restricted")) ? "" : server.baseUrl() + "audio/" + key(t) + ".mp3");
        if (t.get("genre_id") != null) {
            out.put("track_genre_id", num(t.get("genre_id")));
        }
        if (t.get("lyrics") != null) {
            out.put("lyrics_id", num(t.get("id")) * 10);
        }
        Object artistId = t.get("artist_id");
        if (artistId != null) {
            Map<String, Object> artist = new LinkedHashMap<>();
            artist.put("id", artistId);
            artist.put("name", t.get("artist"));
            artist.put("domain", String.valueOf(artistId).replace("-", ""));
            out.put("main_artists", Collections.singletonList(artist));
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> album = (Map<String, Object>) t.get("album");
        if (album != null) {
            Map<String, Object> a = new LinkedHashMap<>(album);
            Map<String, Object> thumb = new LinkedHashMap<>();
            thumb.put("photo_300", server.baseUrl() + "covers/" + key(album) + "_300.png");
            thumb.put("photo_600", server.baseUrl() + "covers/" + key(album) + "_600.png");
            a.put("thumb", thumb);
            out.put("album", a);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> podcast = (Map<String, Object>) t.get("podcast");
        if (podcast != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", num(t.get("id")));
            info.put("title", t.get("title"));
            info.put("duration", num(t.get("duration")));
            info.put("description", podcast.get("description"));
            info.put("explicit", podcast.get("explicit"));
            info.put("plays", num(t.get("plays")));
            // Favourite state and listening position are fixed at false and 0 for every episode,
            // and the cover has no sizes, where the real service answers these per user and per
            // episode.
            info.put("is_favourite", false);
            info.put("position", 0);
            info.put("cover", Collections.singletonMap("sizes", new ArrayList<>()));
            out.put("podcast_info", info);
        }
        return out;
    }

    List<Map<String, Object>> tracks(List<Object> keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object key : keys) {
            Map<String, Object> t = find("tracks", String.valueOf(key));
            if (t != null) {
                out.add(track(t));
            }
        }
        return out;
    }

    /** A playlist in the API's shape, as the user sees it. */
    Map<String, Object> playlist(Map<String, Object> p, Map<String, Object> me) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String name : new String[]{"id", "owner_id", "title", "description", "album_type", "year", "create_time", "access_key"}) {
            if (p.get(name) != null) {
                out.put(name, p.get(name) instanceof Number ? (Object) num(p.get(name)) : p.get(name));
            }
        }
        List<Object> audios = list(p, "audios");
        List<Object> followers = list(p, "followers");
        out.put("count", audios.size());
        out.put("followers", followers.size());
        out.put("is_following", followers.contains(((Number) me.get("id")).doubleValue()) || followers.contains(num(me.get("id"))));
        Map<String, Object> photo = new LinkedHashMap<>();
        Object cover = p.get("cover");
        photo.put("photo_300", cover != null ? cover : server.baseUrl() + "covers/" + key(p) + "_300.png");
        photo.put("photo_600", cover != null ? cover : server.baseUrl() + "covers/" + key(p) + "_600.png");
        out.put("photo", photo);
        if (p.get("artist_id") != null) {
            out.put("main_artists", Collections.singletonList(Catalog2Methods.artistShape(artistById((String) p.get("artist_id")))));
        }
        return out;
    }

    Map<String, Object> group(Map<String, Object> g) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", num(g.get("id")));
        out.put("name", g.get("name"));
        out.put("photo_100", g.get("photo_100"));
        return out;
    }

    /** Adds the owner of [ownerId] to profiles (a user) or groups (a group, id negative). */
    void owner(long ownerId, List<Map<String, Object>> profiles, List<Map<String, Object>> groups) {
        Map<String, Object> owner = ownerId < 0 ? findById("groups", -ownerId) : findById("users", ownerId);
        if (owner == null) {
            return;
        }
        Map<String, Object> shape = ownerId < 0 ? group(owner) : MusicApiServer.profile(owner);
        List<Map<String, Object>> into = ownerId < 0 ? groups : profiles;
        if (!into.contains(shape)) {
            into.add(shape);
        }
    }

    static Map<String, Object> items(Object count, List<?> items) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", count);
        out.put("items", items);
        return out;
    }

    List<Map<String, Object>> playlistsOf(long ownerId, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : server.table("playlists")) {
            if (num(p.get("owner_id")) == ownerId) {
                out.add(p);
            }
        }
        return out;
    }

    Map<String, Object> user(long id) {
        Map<String, Object> user = findById("users", id);
        if (user == null) {
            throw new IllegalArgumentException("owner_id " + id);
        }
        return user;
    }

    // ---------------------------------------------------------------- library

    /**
     * execute.getMusicPage: the owner's tracks (a user's library, or the tracks a group owns that
     * are no podcast episodes; audio_offset, audio_count), and with need_playlists their playlists.
     */
    private Object musicPage(Map<String, String> q, Map<String, Object> me) {
        long ownerId = intParam(q, "owner_id", (int) num(me.get("id")));
        List<Object> keys = new ArrayList<>();
        if (ownerId > 0) {
            keys = list(user(ownerId), "audios");
        } else if (findById("groups", -ownerId) == null) {
            throw new IllegalArgumentException("owner_id " + ownerId);
        }
        for (Map<String, Object> t : server.table("tracks")) {
            if (ownerId < 0 && num(t.get("owner_id")) == ownerId && t.get("podcast") == null) {
                keys.add(key(t));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("audios", items(keys.size(), tracks(page(keys, intParam(q, "audio_offset", 0), intParam(q, "audio_count", 100)))));
        if (intParam(q, "need_playlists", 0) == 1) {
            List<Map<String, Object>> playlists = new ArrayList<>();
            List<Map<String, Object>> profiles = new ArrayList<>();
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> p : page(playlistsOf(ownerId, me), 0, intParam(q, "playlists_count", 40))) {
                playlists.add(playlist(p, me));
                owner(num(p.get("owner_id")), profiles, groups);
            }
            for (Map<String, Object> p : server.table("playlists")) {
                if (list(p, "followers").contains((double) ownerId) && playlists.size() < intParam(q, "playlists_count", 40)) {
                    playlists.add(playlist(p, me));
                    owner(num(p.get("owner_id")), profiles, groups);
                }
            }
            Map<String, Object> block = items(playlists.size(), playlists);
            block.put("profiles", profiles);
            block.put("groups", groups);
            out.put("playlists", block);
        }
        return out;
    }

    /**
     * execute.getPlaylist: a page of the playlist's tracks; need_playlist adds the playlist, and
     * need_owner its owner: under profiles for a user, under groups for a group.
     */
    private Object playlistPage(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> p = find("playlists", required(q, "owner_id") + "_" + required(q, "id"));
        if (p == null) {
            throw new IllegalArgumentException("playlist not found");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("audios", tracks(page(list(p, "audios"), intParam(q, "audio_offset", 0), intParam(q, "audio_count", 100))));
        if (intParam(q, "need_playlist", 0) == 1) {
            out.put("playlist", playlist(p, me));
        }
        if (intParam(q, "need_owner", 0) == 1) {
            List<Map<String, Object>> profiles = new ArrayList<>();
            List<Map<String, Object>> groups = new ArrayList<>();
            long ownerId = num(p.get("owner_id"));
            owner(ownerId, profiles, groups);
            // The app's script hands a group owner with its id negated, as the page's owner line reads it.
            groups.forEach(group -> group.put("id", ownerId));
            out.put(ownerId < 0 ? "groups" : "profiles", ownerId < 0 ? groups : profiles);
        }
        return out;
    }

    /**
     * audio.getPlaylists: the owner's own playlists, then those the owner follows; filters "owned"
     * keeps the own ones, "followed" the followed ones, "albums" the albums of both; offset and count.
     */
    private Object playlists(Map<String, String> q, Map<String, Object> me) {
        long ownerId = intParam(q, "owner_id", (int) num(me.get("id")));
        String filter = q.getOrDefault("filters", "all");
        List<Map<String, Object>> all = "followed".equals(filter) ? new ArrayList<>() : playlistsOf(ownerId, me);
        if (!"owned".equals(filter)) {
            for (Map<String, Object> p : server.table("playlists")) {
                if (list(p, "followers").contains((double) ownerId)) {
                    all.add(p);
                }
            }
        }
        if ("albums".equals(filter)) {
            all.removeIf(p -> !"album".equals(p.get("album_type")));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> profiles = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> p : page(all, intParam(q, "offset", 0), intParam(q, "count", 40))) {
            items.add(playlist(p, me));
            owner(num(p.get("owner_id")), profiles, groups);
        }
        Map<String, Object> out = items(all.size(), items);
        if ("1".equals(q.get("extended"))) {
            out.put("profiles", profiles);
            out.put("groups", groups);
        }
        return out;
    }

    /** audio.getById: the tracks of audios ("owner_id_id[_key]", comma-separated). */
    private Object byId(Map<String, String> q, Map<String, Object> me) {
        List<Object> keys = new ArrayList<>();
        for (String key : required(q, "audios").split(",")) {
            String[] parts = key.trim().split("_");
            if (parts.length >= 2) {
                keys.add(parts[0] + "_" + parts[1]);
            }
        }
        return tracks(keys);
    }

    /**
     * audio.add: makes a copy of the track owned by the user, with a new id (copy_of names the
     * original), and puts it first in the user's library; answers the copy's id.
     */
    private Object add(Map<String, String> q, Map<String, Object> me) {
        String key = required(q, "owner_id") + "_" + required(q, "audio_id");
        Map<String, Object> t = find("tracks", key);
        if (t == null) {
            throw new IllegalArgumentException("audio not found");
        }
        long id = 1;
        for (Map<String, Object> other : server.table("tracks")) {
            id = Math.max(id, num(other.get("id")) + 1);
        }
        Map<String, Object> copy = new LinkedHashMap<>(t);
        copy.put("id", (double) id);
        copy.put("owner_id", ((Number) me.get("id")).doubleValue());
        copy.put("copy_of", key);
        server.table("tracks").add(copy);
        list(me, "audios").add(0, key(copy));
        return id;
    }

    /** audio.delete: takes the track out of the user's library. */
    private Object delete(Map<String, String> q, Map<String, Object> me) {
        String key = required(q, "owner_id") + "_" + required(q, "audio_id");
        if (!list(me, "audios").remove(key)) {
            throw new IllegalArgumentException("audio not in library");
        }
        return 1;
    }

    /** audio.edit: new title and artist of one of the user's own tracks. */
    private Object edit(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> t = find("tracks", required(q, "owner_id") + "_" + required(q, "audio_id"));
        if (t == null) {
            throw new IllegalArgumentException("audio not found");
        }
        if (num(t.get("owner_id")) != num(me.get("id"))) {
            throw new IllegalArgumentException("access denied");
        }
        if (q.get("title") != null) {
            t.put("title", q.get("title"));
        }
        if (q.get("artist") != null) {
            t.put("artist", q.get("artist"));
        }
        return num(t.get("id"));
    }

    /** audio.setBroadcast: the track (audio, "owner_id_id") shown as the user's status, or none (empty). */
    private Object setBroadcast(Map<String, String> q, Map<String, Object> me) {
        String audio = q.getOrDefault("audio", "");
        if (audio.isEmpty()) {
            me.remove("broadcast");
            return new ArrayList<>();
        }
        if (find("tracks", audio) == null) {
            throw new IllegalArgumentException("audio not found");
        }
        me.put("broadcast", audio);
        return Collections.singletonList(num(me.get("id")));
    }

    // ---------------------------------------------------------------- playlists

    private Map<String, Object> ownPlaylist(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> p = find("playlists", required(q, "owner_id") + "_" + required(q, "playlist_id"));
        if (p == null) {
            throw new IllegalArgumentException("playlist not found");
        }
        return p;
    }

    /** audio.createPlaylist: a new, empty playlist of the user's with title and description. */
    private Object createPlaylist(Map<String, String> q, Map<String, Object> me) {
        long id = 1;
        for (Map<String, Object> p : server.table("playlists")) {
            id = Math.max(id, num(p.get("id")) + 1);
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", (double) id);
        p.put("owner_id", ((Number) me.get("id")).doubleValue());
        p.put("title", required(q, "title"));
        p.put("description", q.get("description"));
        p.put("album_type", "playlist");
        p.put("create_time", (double) (System.currentTimeMillis() / 1000));
        p.put("audios", new ArrayList<>());
        p.put("followers", new ArrayList<>());
        server.table("playlists").add(p);
        return playlist(p, me);
    }

    /** audio.followPlaylist: the user follows another owner's playlist. */
    private Object follow(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> p = ownPlaylist(q, me);
        List<Object> followers = list(p, "followers");
        double myId = ((Number) me.get("id")).doubleValue();
        if (!followers.contains(myId)) {
            followers.add(myId);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("playlist_id", num(p.get("id")));
        out.put("owner_id", num(p.get("owner_id")));
        return out;
    }

    /** audio.deletePlaylist: deletes the user's own playlist, or stops following another's. */
    private Object deletePlaylist(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> p = ownPlaylist(q, me);
        if (num(p.get("owner_id")) == num(me.get("id"))) {
            server.table("playlists").remove(p);
        } else if (!list(p, "followers").remove(((Number) me.get("id")).doubleValue())) {
            throw new IllegalArgumentException("access denied");
        }
        return 1;
    }

    /** audio.editPlaylist: new title and description of the user's own playlist. */
    private Object editPlaylist(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> p = ownPlaylist(q, me);
        if (num(p.get("owner_id")) != num(me.get("id"))) {
            throw new IllegalArgumentException("access denied");
        }
        p.put("title", required(q, "title"));
        if (q.get("description") != null) {
            p.put("description", q.get("description"));
        }
        return 1;
    }

    /** audio.addToPlaylist: appends audio_ids (comma-separated "owner_id_id") to the user's own playlist. */
    private Object addToPlaylist(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> p = ownPlaylist(q, me);
        if (num(p.get("owner_id")) != num(me.get("id"))) {
            throw new IllegalArgumentException("access denied");
        }
        List<Object> added = new ArrayList<>();
        for (String key : required(q, "audio_ids").split(",")) {
            String[] parts = key.trim().split("_");
            String id = parts[0] + "_" + (parts.length > 1 ? parts[1] : "");
            if (find("tracks", id) == null) {
                throw new IllegalArgumentException("audio not found");
            }
            if (!list(p, "audios").contains(id)) {
                list(p, "audios").add(id);
                added.add(id);
            }
        }
        return added;
    }

    /** execute.removeAudioFromPlaylist: takes audio_ids (comma-separated "owner_id_id") out of the user's playlist. */
    private Object removeFromPlaylist(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> p = ownPlaylist(q, me);
        if (num(p.get("owner_id")) != num(me.get("id"))) {
            throw new IllegalArgumentException("access denied");
        }
        boolean removed = false;
        for (String key : required(q, "audio_ids").split(",")) {
            removed |= list(p, "audios").remove(key.trim());
        }
        return Collections.singletonMap("result", removed);
    }

    // ---------------------------------------------------------------- popular, recommendations, catalog

    List<Map<String, Object>> byPlays(Long genreId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : server.table("tracks")) {
            if (t.get("podcast") == null && t.get("copy_of") == null && !Boolean.TRUE.equals(t.get("restricted"))
                    && (genreId == null || (t.get("genre_id") != null && num(t.get("genre_id")) == genreId))) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> t) -> num(t.get("plays"))).reversed());
        return out;
    }

    /** audio.getPopular: the most played tracks, of genre_id when given. */
    private Object popular(Map<String, String> q, Map<String, Object> me) {
        Long genre = q.get("genre_id") == null ? null : (long) intParam(q, "genre_id", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : page(byPlays(genre), intParam(q, "offset", 0), intParam(q, "count", 100))) {
            out.add(track(t));
        }
        return out;
    }

    /**
     * audio.getRecommendations: the most played tracks the user does not have, of the genres of
     * target_audio (or of the user's library); the user's own tracks never.
     */
    private Object recommendations(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> user = user(intParam(q, "user_id", (int) num(me.get("id"))));
        List<Object> have = list(user, "audios");
        List<Object> seeds = new ArrayList<>(have);
        if (q.get("target_audio") != null) {
            String[] parts = q.get("target_audio").split("_");
            seeds = Collections.singletonList(parts[0] + "_" + (parts.length > 1 ? parts[1] : ""));
        }
        List<Long> genres = new ArrayList<>();
        for (Object seed : seeds) {
            Map<String, Object> t = find("tracks", String.valueOf(seed));
            if (t != null && t.get("genre_id") != null) {
                genres.add(num(t.get("genre_id")));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : byPlays(null)) {
            if (!have.contains(key(t)) && !seeds.contains(key(t))
                    && (genres.isEmpty() || (t.get("genre_id") != null && genres.contains(num(t.get("genre_id")))))) {
                out.add(track(t));
            }
        }
        return items(out.size(), page(out, intParam(q, "offset", 0), intParam(q, "count", 50)));
    }

    static boolean matches(String query, Object... texts) {
        String needle = query.toLowerCase(Locale.ROOT);
        for (Object text : texts) {
            if (text != null && String.valueOf(text).toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /** One catalog block of a section of the data file; its items from offset start (next_from when more follow). */
    Map<String, Object> block(Map<String, Object> section, int start, int count, Map<String, Object> me,
                              List<Map<String, Object>> profiles, List<Map<String, Object>> groups) {
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("id", section.get("id"));
        block.put("title", section.get("title"));
        block.put("subtitle", section.get("subtitle"));
        block.put("type", section.get("type"));
        block.put("source", section.get("source"));
        int total;
        if ("tracks".equals(section.get("source"))) {
            Long genre = section.get("genre_id") == null ? null : num(section.get("genre_id"));
            List<Map<String, Object>> all = byPlays(genre);
            total = all.size();
            List<Map<String, Object>> audios = new ArrayList<>();
            for (Map<String, Object> t : page(all, start, count)) {
                audios.add(track(t));
            }
            block.put("audios", audios);
        } else {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> p : server.table("playlists")) {
                if (section.get("album_type") == null || section.get("album_type").equals(p.get("album_type"))) {
                    all.add(p);
                }
            }
            total = all.size();
            List<Map<String, Object>> playlists = new ArrayList<>();
            for (Map<String, Object> p : page(all, start, count)) {
                playlists.add(playlist(p, me));
                owner(num(p.get("owner_id")), profiles, groups);
            }
            block.put("playlists", playlists);
        }
        block.put("count", total);
        if (start + count < total) {
            block.put("next_from", String.valueOf(start + count));
        }
        return block;
    }

    Map<String, Object> section(String id) {
        for (Map<String, Object> section : server.table("catalog")) {
            if (section.get("id").equals(id)) {
                return section;
            }
        }
        throw new IllegalArgumentException("section_id " + id);
    }

    /**
     * audio.getCatalog: the first items of every catalog section; with section_id, that section's
     * block; with artist_id, the artist's tracks and the playlists with them; with query, the
     * search: matching tracks and playlists, then suggestions of artists.
     */
    private Object catalog(Map<String, String> q, Map<String, Object> me) {
        List<Map<String, Object>> blocks = new ArrayList<>();
        List<Map<String, Object>> profiles = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        String query = q.get("query");
        if (q.get("section_id") != null) {
            blocks.add(block(section(q.get("section_id")), 0, 10, me, profiles, groups));
        } else if (q.get("artist_id") != null) {
            List<Map<String, Object>> audios = new ArrayList<>();
            List<Object> keys = new ArrayList<>();
            for (Map<String, Object> t : byPlays(null)) {
                if (q.get("artist_id").equals(t.get("artist_id"))) {
                    audios.add(track(t));
                    keys.add(key(t));
                }
            }
            List<Map<String, Object>> playlists = new ArrayList<>();
            for (Map<String, Object> p : server.table("playlists")) {
                if (!Collections.disjoint(list(p, "audios"), keys)) {
                    playlists.add(playlist(p, me));
                    owner(num(p.get("owner_id")), profiles, groups);
                }
            }
            if (audios.isEmpty()) {
                throw new IllegalArgumentException("artist_id");
            }
            blocks.add(searchBlock("artist_audios", "Tracks", "music_audios", "audios", audios));
            blocks.add(searchBlock("artist_playlists", "Playlists", "music_playlists", "playlists", playlists));
        } else if (query != null) {
            List<Map<String, Object>> audios = new ArrayList<>();
            for (Map<String, Object> t : server.table("tracks")) {
                if (matches(query, t.get("title"), t.get("artist"))) {
                    audios.add(track(t));
                }
            }
            List<Map<String, Object>> playlists = new ArrayList<>();
            for (Map<String, Object> p : server.table("playlists")) {
                if (matches(query, p.get("title"), p.get("description"))) {
                    playlists.add(playlist(p, me));
                    owner(num(p.get("owner_id")), profiles, groups);
                }
            }
            List<Map<String, Object>> suggestions = new ArrayList<>();
            for (Map<String, Object> a : server.table("artists")) {
                if (matches(query, a.get("name"))) {
                    Map<String, Object> s = new LinkedHashMap<>();
                    s.put("title", a.get("name"));
                    s.put("subtitle", "Artist");
                    s.put("type", "artist");
                    s.put("context", a.get("id"));
                    suggestions.add(s);
                }
            }
            blocks.add(searchBlock("search_audios", "Tracks", "music_audios", "audios", audios));
            blocks.add(searchBlock("search_playlists", "Playlists", "music_playlists", "playlists", playlists));
            blocks.add(searchBlock("search_suggestions", "Suggestions", "suggestions", "suggestions", suggestions));
        } else {
            for (Map<String, Object> section : server.table("catalog")) {
                blocks.add(block(section, 0, 3, me, profiles, groups));
            }
        }
        Map<String, Object> out = items(blocks.size(), blocks);
        out.put("profiles", profiles);
        out.put("groups", groups);
        return out;
    }

    static Map<String, Object> searchBlock(String id, String title, String type, String key, List<?> items) {
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("id", id);
        block.put("title", title);
        block.put("subtitle", "");
        block.put("type", type);
        block.put("source", "search");
        block.put("count", items.size());
        block.put(key, items);
        return block;
    }

    /** audio.getCatalogSection: the section's block from start_from, ten at a time. */
    private Object catalogSection(Map<String, String> q, Map<String, Object> me) {
        List<Map<String, Object>> profiles = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        int start = intParam(q, "start_from", 0);
        Map<String, Object> block = block(section(required(q, "section_id")), start, 10, me, profiles, groups);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("block", block);
        out.put("profiles", profiles);
        out.put("groups", groups);
        return out;
    }

    /** audio.getButtonTracks: the first count tracks of the catalog section a button (id) opens. */
    private Object buttonTracks(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> block = block(section(required(q, "id")), 0, intParam(q, "count", 10), me, new ArrayList<>(), new ArrayList<>());
        if (block.get("audios") == null) {
            throw new IllegalArgumentException("id is not a section of tracks");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("next_from", block.get("next_from"));
        out.put("audios", block.get("audios"));
        return out;
    }

    // ---------------------------------------------------------------- people

    /** friends.get: the user's friends, by name, offset and count. */
    private Object friends(Map<String, String> q, Map<String, Object> me) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object id : list(me, "friends")) {
            all.add(MusicApiServer.profile(user(num(id))));
        }
        if ("name".equals(q.get("order"))) {
            all.sort(Comparator.comparing((Map<String, Object> p) -> p.get("first_name") + " " + p.get("last_name")));
        }
        return items(all.size(), page(all, intParam(q, "offset", 0), intParam(q, "count", 5000)));
    }

    /** groups.get: the groups the user is a member of (ids, or with extended=1 the groups). */
    private Object groups(Map<String, String> q, Map<String, Object> me) {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> g : server.table("groups")) {
            if (list(g, "members").contains(((Number) me.get("id")).doubleValue())) {
                all.add("1".equals(q.get("extended")) ? group(g) : (Object) num(g.get("id")));
            }
        }
        return items(all.size(), page(all, intParam(q, "offset", 0), intParam(q, "count", 1000)));
    }

    // ---------------------------------------------------------------- posts

    Map<String, Object> post(Map<String, Object> p, Map<String, Object> me,
                             List<Map<String, Object>> profiles, List<Map<String, Object>> groups) {
        Map<String, Object> out = new LinkedHashMap<>();
        long ownerId = num(p.get("owner_id"));
        out.put("type", "post");
        out.put("post_id", num(p.get("id")));
        out.put("source_id", ownerId);
        out.put("from_id", ownerId);
        out.put("date", num(p.get("date")));
        out.put("text", p.get("text"));
        List<Map<String, Object>> attachments = new ArrayList<>();
        for (Map<String, Object> t : tracks(list(p, "audios"))) {
            String type = t.containsKey("podcast_info") ? "podcast" : "audio";
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("type", type);
            a.put(type, t);
            attachments.add(a);
        }
        for (Object key : list(p, "playlists")) {
            Map<String, Object> pl = find("playlists", String.valueOf(key));
            if (pl != null) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("type", "audio_playlist");
                a.put("audio_playlist", playlist(pl, me));
                attachments.add(a);
            }
        }
        out.put("attachments", attachments);
        owner(ownerId, profiles, groups);
        return out;
    }

    List<Map<String, Object>> postsNewestFirst() {
        List<Map<String, Object>> all = new ArrayList<>(server.table("posts"));
        all.sort(Comparator.comparingLong((Map<String, Object> p) -> num(p.get("date"))).reversed());
        return all;
    }

    /** wall.get: the owner's posts, newest first, offset and count. */
    private Object wall(Map<String, String> q, Map<String, Object> me) {
        long ownerId = intParam(q, "owner_id", (int) num(me.get("id")));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> p : postsNewestFirst()) {
            if (num(p.get("owner_id")) == ownerId) {
                mine.add(p);
            }
        }
        List<Map<String, Object>> profiles = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : page(mine, intParam(q, "offset", 0), intParam(q, "count", 20))) {
            items.add(post(p, me, profiles, groups));
        }
        Map<String, Object> out = items(mine.size(), items);
        out.put("profiles", profiles);
        out.put("groups", groups);
        return out;
    }

    /** Whether the post has attachments of the filters (audio, audio_playlist, podcasts). */
    boolean hasKind(Map<String, Object> post, String filters) {
        for (Map<String, Object> t : tracks(list(post, "audios"))) {
            if (filters.contains(t.containsKey("podcast_info") ? "podcast" : "audio")) {
                return true;
            }
        }
        return filters.contains("audio_playlist") && !list(post, "playlists").isEmpty();
    }

    /**
     * execute.parseWall: the tracks (type audios) or playlists (type playlists) posted on the
     * owner's wall, newest first, offset and count, with their owners.
     */
    private Object parseWall(Map<String, String> q, Map<String, Object> me) {
        long ownerId = intParam(q, "owner_id", (int) num(me.get("id")));
        boolean audios = "audios".equals(required(q, "type"));
        if (!audios && !"playlists".equals(q.get("type"))) {
            throw new IllegalArgumentException("type");
        }
        List<Object> keys = new ArrayList<>();
        for (Map<String, Object> p : postsNewestFirst()) {
            if (num(p.get("owner_id")) == ownerId) {
                for (Object key : list(p, audios ? "audios" : "playlists")) {
                    if (!keys.contains(key)) {
                        keys.add(key);
                    }
                }
            }
        }
        int offset = intParam(q, "offset", 0);
        int count = intParam(q, "count", 20);
        List<Map<String, Object>> profiles = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> playlists = new ArrayList<>();
        if (!audios) {
            for (Object key : page(keys, offset, count)) {
                Map<String, Object> p = find("playlists", String.valueOf(key));
                if (p != null) {
                    playlists.add(playlist(p, me));
                    owner(num(p.get("owner_id")), profiles, groups);
                }
            }
        }
        owner(ownerId, profiles, groups);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", keys.size());
        out.put("audios", audios ? tracks(page(keys, offset, count)) : new ArrayList<>());
        out.put("playlists", playlists);
        if (offset + count < keys.size()) {
            out.put("next_from", String.valueOf(offset + count));
        }
        out.put("groups", groups);
        out.put("profiles", profiles);
        return out;
    }

    /**
     * newsfeed.get: posts of the user's friends and groups with attachments of filters, newest
     * first; start_from is the position to go on from, answered as next_from while more follow.
     */
    private Object newsfeed(Map<String, String> q, Map<String, Object> me) {
        List<Object> friends = list(me, "friends");
        List<Map<String, Object>> feed = new ArrayList<>();
        for (Map<String, Object> p : postsNewestFirst()) {
            long ownerId = num(p.get("owner_id"));
            Map<String, Object> g = ownerId < 0 ? findById("groups", -ownerId) : null;
            if (((ownerId > 0 && friends.contains((double) ownerId))
                    || (g != null && list(g, "members").contains(((Number) me.get("id")).doubleValue())))
                    && hasKind(p, q.getOrDefault("filters", "audio,audio_playlist"))) {
                feed.add(p);
            }
        }
        int start = intParam(q, "start_from", 0);
        int count = intParam(q, "count", 50);
        List<Map<String, Object>> profiles = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : page(feed, start, count)) {
            items.add(post(p, me, profiles, groups));
        }
        Map<String, Object> out = items(feed.size(), items);
        out.put("profiles", profiles);
        out.put("groups", groups);
        if (start + count < feed.size()) {
            out.put("next_from", String.valueOf(start + count));
        }
        return out;
    }

    // ---------------------------------------------------------------- podcasts

    /** podcasts.getEpisodes: the episodes of owner_id, offset and count. */
    private Object episodes(Map<String, String> q, Map<String, Object> me) {
        long ownerId = intParam(q, "owner_id", 0);
        List<Object> keys = new ArrayList<>();
        for (Map<String, Object> t : server.table("tracks")) {
            if (t.get("podcast") != null && num(t.get("owner_id")) == ownerId) {
                keys.add(key(t));
            }
        }
        return items(keys.size(), tracks(page(keys, intParam(q, "offset", 0), intParam(q, "count", 20))));
    }

    List<Map<String, Object>> episodesNewestFirst() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : server.table("tracks")) {
            if (t.get("podcast") != null) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> t) -> num(t.get("id"))).reversed());
        return out;
    }

    /**
     * podcasts.getStartPage: the newest episodes, the most played one as featured, the shows
     * (owners of episodes), the categories and one collection of shows per category.
     */
    private Object podcastStartPage(Map<String, String> q, Map<String, Object> me) {
        List<Map<String, Object>> episodes = new ArrayList<>();
        List<Map<String, Object>> profiles = new ArrayList<>();
        List<Map<String, Object>> shows = new ArrayList<>();
        Map<String, Object> featured = null;
        for (Map<String, Object> t : episodesNewestFirst()) {
            episodes.add(track(t));
            owner(num(t.get("owner_id")), profiles, shows);
            if (featured == null || num(t.get("plays")) > num(featured.get("plays"))) {
                featured = t;
            }
        }
        List<Map<String, Object>> categories = new ArrayList<>();
        List<Map<String, Object>> collections = new ArrayList<>();
        for (Map<String, Object> c : server.table("podcast_categories")) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", num(c.get("id")));
            category.put("title", c.get("title"));
            category.put("cover", new ArrayList<>());
            categories.add(category);
            List<Map<String, Object>> owners = new ArrayList<>();
            for (Object id : list(c, "owners")) {
                owners.add(Collections.singletonMap("owner_id", num(id)));
            }
            Map<String, Object> collection = new LinkedHashMap<>();
            collection.put("category", category);
            collection.put("items", owners);
            collections.add(collection);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("banners", new ArrayList<>());
        out.put("collections", collections);
        out.put("episodes", episodes);
        out.put("shows", shows);
        out.put("categories", categories);
        out.put("featured", featured == null ? new ArrayList<>() : Collections.singletonList(track(featured)));
        return out;
    }

    /** podcasts.getCatalogSection: one block of the category's episodes with their owners as groups. */
    private Object podcastSection(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> category = findById("podcast_categories", intParam(q, "category_id", 0));
        if (category == null) {
            throw new IllegalArgumentException("category_id");
        }
        List<Object> owners = new ArrayList<>();
        for (Object id : list(category, "owners")) {
            owners.add(num(id));
        }
        List<Map<String, Object>> profiles = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Object> keys = new ArrayList<>();
        for (Map<String, Object> t : server.table("tracks")) {
            if (t.get("podcast") != null && owners.contains(num(t.get("owner_id")))) {
                keys.add(key(t));
                owner(num(t.get("owner_id")), profiles, groups);
            }
        }
        Map<String, Object> block = searchBlock("podcasts", (String) category.get("title"), "music_audios", "audios", tracks(keys));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("items", Collections.singletonList(block));
        out.put("block", block);
        out.put("profiles", profiles);
        out.put("groups", groups);
        return out;
    }

    // ---------------------------------------------------------------- privacy

    static final List<String> PRIVACY = List.of("all", "friends_of_friends", "friends", "only_me", "some");

    /** account.getPrivacySettings: the setting of key (audios: who may see the user's audios). */
    private Object privacy(Map<String, String> q, Map<String, Object> me) {
        // Only the audios key is known to this stub; any other key fails as a bad parameter (error
        // 100), while the real service has privacy settings beyond audios.
        if (!"audios".equals(required(q, "key"))) {
            throw new IllegalArgumentException("key");
        }
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("key", "audios");
        setting.put("value", Collections.singletonMap("category", me.get("privacy")));
        return setting;
    }

    /** account.setPrivacy: sets who may see the user's audios (key audios, value a category). */
    private Object setPrivacy(Map<String, String> q, Map<String, Object> me) {
        String value = required(q, "value");
        if (!"audios".equals(required(q, "key")) || !PRIVACY.contains(value)) {
            throw new IllegalArgumentException("key or value");
        }
        me.put("privacy", value);
        return Collections.singletonMap("category", value);
    }

    // ---------------------------------------------------------------- uploads

    /** photos.getAudioPlaylistCoverUploadServer: where to upload a cover of the user's playlist. */
    private Object coverUploadServer(Map<String, String> q, Map<String, Object> me) {
        Map<String, Object> p = ownPlaylist(q, me);
        if (num(p.get("owner_id")) != num(me.get("id"))) {
            throw new IllegalArgumentException("access denied");
        }
        return Collections.singletonMap("upload_url", server.baseUrl() + "upload/cover/" + key(p));
    }

    Map<String, Object> uploaded(Map<String, String> q, String kind) {
        Map<String, Object> file = server.uploads.remove(required(q, "hash"));
        if (file == null || !kind.equals(file.get("kind"))) {
            throw new IllegalArgumentException("hash");
        }
        return file;
    }

    /** audio.setPlaylistCoverPhoto: the uploaded photo (hash) becomes its playlist's cover. */
    private Object setCover(Map<String, String> q, Map<String, Object> me) {
        String photo = required(q, "photo");
        Map<String, Object> p = find("playlists", String.valueOf(uploaded(q, "cover").get("target")));
        if (p == null) {
            throw new IllegalArgumentException("playlist not found");
        }
        p.put("cover", photo);
        return playlist(p, me).get("photo");
    }
}
