package unnamed

import ua.solmemex.vkapi2.methods.upload.GetAudioPlaylistCoverUploadServer

/** photos.getAudioPlaylistCoverUploadServer for the playlist's cover. */
fun CoverUploadRequest(playlistId: Int, ownerId: Int) = GetAudioPlaylistCoverUploadServer(playlistId, ownerId)
