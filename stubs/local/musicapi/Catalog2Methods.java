/*
 * Stand-in for the music service's catalog v2 methods (catalog.getAudio, catalog.getAudioArtist,
 * catalog.getSection, and the "execute" script that combines them), for MusicApiServer: sections
 * and blocks are computed from the data file's catalog sections, tracks, playlists and artists.
 * Blocks name their items by id ("owner_id"_"id"); a section comes PAGE items at a time, with
 * next_from while more follow.
 */
package local.musicapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog2Methods {
    /** Items of a block on the catalog's main section. */
    static final int PREVIEW = 2;
    /** Items of a section page. */
    static final int PAGE = 3;
    static final String HOME = "music";

    private final MusicApiServer server;
    private final MusicMethods music;

    Catalog2Methods(MusicApiServer server, MusicMethods music) {
        this.server = server;
        this.music = music;
        server.register("catalog.getAudio", this::audio);
        server.register("catalog.getAudioArtist", this::artist);
        server.register("catalog.getSection", this::section);
        server.register("execute", this::execute);
    }

    /** The items of a section: track keys or playlist keys, its title, data type and layout. */
    private static final class Items {
        String title;
        String type;
        String layout;
        final List<Map<String, Object>> tracks = new ArrayList<>();
        final List<Map<String, Object>> playlists = new ArrayList<>();

        int size() {
            return tracks.size() + playlists.size();
        }
    }

    /** The reply being built: sections or a section, and the items its blocks name. */
    private final class Reply {
        final Map<String, Object> me;
        final Map<String, Map<String, Object>> audios = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> playlists = new LinkedHashMap<>();
        final List<Map<String, Object>> artists = new ArrayList<>();
        final List<Map<String, Object>> profiles = new ArrayList<>();
        final List<Map<String, Object>> groups = new ArrayList<>();

        Reply(Map<String, Object> me) {
            this.me = me;
        }

        /** A block of items from..from+count of [items]; a "show all" button when [section] has more. */
        Map<String, Object> block(String id, Items items, int from, int count, String section) {
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("id", id);
            block.put("data_type", items.type);
            Map<String, Object> layout = new LinkedHashMap<>();
            layout.put("name", items.layout);
            if (section != null) {
                layout.put("title", items.title);
            }
            block.put("layout", layout);
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> t : MusicMethods.page(items.tracks, from, count)) {
                ids.add(MusicMethods.key(t));
                audios.put(MusicMethods.key(t), music.track(t));
            }
            for (Map<String, Object> p : MusicMethods.page(items.playlists, from, count)) {
                ids.add(MusicMethods.key(p));
                playlists.put(MusicMethods.key(p), music.playlist(p, me));
                music.owner(MusicMethods.num(p.get("owner_id")), profiles, groups);
            }
            block.put(items.tracks.isEmpty() ? "playlists_ids" : "audios_ids", ids);
            if (section != null && items.size() > from + count) {
                Map<String, Object> action = new LinkedHashMap<>();
                action.put("type", "open_section");
                action.put("target", "internal");
                action.put("url", server.baseUrl() + "audio?section=" + section);
                Map<String, Object> button = new LinkedHashMap<>();
                button.put("title", "Show all");
                button.put("section_id", section);
                button.put("action", action);
                block.put("buttons", Collections.singletonList(button));
            }
            return block;
        }

        Map<String, Object> answer(String key, Object value) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put(key, value);
            out.put("audios", new ArrayList<>(audios.values()));
            out.put("playlists", new ArrayList<>(playlists.values()));
            out.put("artists", artists);
            out.put("profiles", profiles);
            out.put("groups", groups);
            return out;
        }
    }

    static Map<String, Object> section(String id, String title, List<Map<String, Object>> blocks) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("id", id);
        section.put("title", title);
        if (blocks != null) {
            section.put("blocks", blocks);
        }
        return section;
    }

    static Map<String, Object> artistShape(Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", a.get("id"));
        out.put("name", a.get("name"));
        out.put("domain", a.get("domain"));
        return out;
    }

    /**
     * The items of a section id: a catalog section of the data file, or an artist's tracks
     * ("artist_ID_audios", most played first) or the playlists with them ("artist_ID_playlists").
     */
    Items items(String id) {
        Items items = new Items();
        if (id.startsWith("artist_") && (id.endsWith("_audios") || id.endsWith("_playlists"))) {
            boolean tracks = id.endsWith("_audios");
            String artistId = id.substring("artist_".length(), id.lastIndexOf('_'));
            music.artistById(artistId);
            List<Object> keys = new ArrayList<>();
            for (Map<String, Object> t : music.byPlays(null)) {
                if (artistId.equals(t.get("artist_id"))) {
                    items.tracks.add(t);
                    keys.add(MusicMethods.key(t));
                }
            }
            if (!tracks) {
                items.tracks.clear();
                for (Map<String, Object> p : server.table("playlists")) {
                    if (!Collections.disjoint(MusicMethods.list(p, "audios"), keys)) {
                        items.playlists.add(p);
                    }
                }
            }
            items.title = tracks ? "Popular" : "Albums and playlists";
            items.type = tracks ? "music_audios" : "music_playlists";
            items.layout = tracks ? "triple_stacked_slider" : "slider";
            return items;
        }
        Map<String, Object> section = music.section(id);
        items.title = (String) section.get("title");
        items.type = (String) section.get("type");
        items.layout = section.get("layout") != null ? (String) section.get("layout")
                : "tracks".equals(section.get("source")) ? "triple_stacked_slider" : "slider";
        if ("tracks".equals(section.get("source"))) {
            items.tracks.addAll(music.byPlays(section.get("genre_id") == null ? null : MusicMethods.num(section.get("genre_id"))));
        } else {
            for (Map<String, Object> p : server.table("playlists")) {
                if (section.get("album_type") == null || section.get("album_type").equals(p.get("album_type"))) {
                    items.playlists.add(p);
                }
            }
        }
        return items;
    }

    /** The main section: a block of the first items of each catalog section of the data file. */
    List<Map<String, Object>> homeBlocks(Reply reply) {
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (Map<String, Object> section : server.table("catalog")) {
            String id = (String) section.get("id");
            Items items = items(id);
            if (items.size() > 0) {
                blocks.add(reply.block("block_" + id, items, 0, PREVIEW, id));
            }
        }
        return blocks;
    }

    /** The catalog: the main section with its blocks, then the data file's sections without theirs. */
    Map<String, Object> catalog(Reply reply) {
        List<Map<String, Object>> sections = new ArrayList<>();
        sections.add(section(HOME, "Music", homeBlocks(reply)));
        for (Map<String, Object> section : server.table("catalog")) {
            sections.add(section((String) section.get("id"), (String) section.get("title"), null));
        }
        Map<String, Object> catalog = new LinkedHashMap<>();
        catalog.put("default_section", HOME);
        catalog.put("sections", sections);
        return catalog;
    }

    /** catalog.getAudio: the music catalog. */
    private Object audio(Map<String, String> q, Map<String, Object> me) {
        Reply reply = new Reply(me);
        return reply.answer("catalog", catalog(reply));
    }

    /** catalog.getAudioArtist: an artist's page: their most played tracks, the playlists with them, related artists. */
    private Object artist(Map<String, String> q, Map<String, Object> me) {
        String id = MusicMethods.required(q, "artist_id");
        Map<String, Object> artist = music.artistById(id);
        Reply reply = new Reply(me);
        reply.artists.add(artistShape(artist));
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (String kind : new String[]{"audios", "playlists"}) {
            String section = "artist_" + id + "_" + kind;
            Items items = items(section);
            if (items.size() > 0) {
                blocks.add(reply.block(section, items, 0, PREVIEW, section));
            }
        }
        List<Object> related = new ArrayList<>();
        for (Object other : MusicMethods.list(artist, "related")) {
            related.add(other);
            reply.artists.add(artistShape(music.artistById(String.valueOf(other))));
        }
        if (!related.isEmpty()) {
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("id", "artist_" + id + "_related");
            block.put("data_type", "music_artists");
            Map<String, Object> layout = new LinkedHashMap<>();
            layout.put("name", "slider");
            layout.put("title", "Related artists");
            block.put("layout", layout);
            block.put("artists_ids", related);
            blocks.add(block);
        }
        Map<String, Object> catalog = new LinkedHashMap<>();
        catalog.put("default_section", "artist_" + id);
        catalog.put("sections", Collections.singletonList(section("artist_" + id, (String) artist.get("name"), blocks)));
        return reply.answer("catalog", catalog);
    }

    /** A section's page from start_from: one block of PAGE items, next_from while more follow. */
    Map<String, Object> sectionPage(String id, int from, Reply reply) {
        if (HOME.equals(id)) {
            return section(HOME, "Music", homeBlocks(reply));
        }
        Items items = items(id);
        Map<String, Object> section = section(id, items.title,
                Collections.singletonList(reply.block(id + "_items", items, from, PAGE, null)));
        if (items.size() > from + PAGE) {
            section.put("next_from", String.valueOf(from + PAGE));
        }
        return section;
    }

    /** catalog.getSection: a page of a section (section_id, start_from). */
    private Object section(Map<String, String> q, Map<String, Object> me) {
        Reply reply = new Reply(me);
        return reply.answer("section", sectionPage(MusicMethods.required(q, "section_id"), MusicMethods.intParam(q, "start_from", 0), reply));
    }

    /**
     * execute: runs only the combined catalog script (code calling catalog.getAudio, then
     * catalog.getSection of its sections): with two sections, "explore" is the second; else
     * "recomms" is the second and "explore" the third.
     */
    private Object execute(Map<String, String> q, Map<String, Object> me) {
        String code = MusicMethods.required(q, "code");
        if (!code.contains("API.catalog.getAudio(") || !code.contains("API.catalog.getSection(")) {
            throw new IllegalArgumentException("code: only the catalog script runs here");
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> sections = (List<Map<String, Object>>) catalog(new Reply(me)).get("sections");
        Map<String, Object> out = new LinkedHashMap<>();
        if (sections.size() == 2) {
            out.put("explore", entry(sections.get(1), me));
        } else {
            out.put("recomms", entry(sections.get(1), me));
            out.put("explore", entry(sections.get(2), me));
        }
        return out;
    }

    Map<String, Object> entry(Map<String, Object> section, Map<String, Object> me) {
        Reply reply = new Reply(me);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("title", section.get("title"));
        entry.put("catalog", reply.answer("section", sectionPage((String) section.get("id"), 0, reply)));
        return entry;
    }
}
