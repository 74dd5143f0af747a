package unnamed

import ua.solmemex.vkapi2.methods.audio.library.AudioGetMusicPage

/** A page of the owner's tracks, without playlists; see AudioGetMusicPage. */
class PageRequest(ownerId: Int, offset: Int, count: Int) : AudioGetMusicPage(ownerId, offset, count, 0)
