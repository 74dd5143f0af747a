package ua.solmemex.vkapi.apiobjects.newsfeed

import ua.solmemex.vkapi.apiobjects.music.playlist.AudioPlaylist

/** Внутренний объект списка плейлистов из новостной ленты*/
data class NewsfeedPlaylists(
        val count: Int,
        val items: List<AudioPlaylist>?
)
