package unnamed

/** The owner's playlists for the add-to-playlist sheet; see PlaylistsLoader. */
class PlaylistsRequest(ownerId: Int, offset: Int, count: Int, filter: String?) : PlaylistsLoader(ownerId, offset, count, filter)
