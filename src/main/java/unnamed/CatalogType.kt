package unnamed

/** What a catalog v2 list shows: every block of the reply, or only its tracks (a chart numbered) or playlists. */
enum class CatalogType {
    AUDIO_LIST, AUDIO_LIST_CHART, PLAYLIST_LIST, FULL_CATALOG
}
