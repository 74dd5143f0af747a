package ua.solmemex.vkapi2.objects.newsfeed

import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist

/** Внутренний объект списка плейлистов из новостной ленты*/
data class NewsfeedPlaylists(
        @JvmField val count: Int,
        @JvmField val items: List<AudioPlaylist>?
)
