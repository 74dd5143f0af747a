package ua.solmemex.vkapi.apiobjects.newsfeed

/** Запись из новостной ленты */
data class NewsfeedItem(
        //post вариации по типу
        val type: String?,
        val post_type: String?,

        val source_id: Int,
        val from_id: Int,
        val text: String?,
        val date: Int,

        val audio: NewsfeedAudios?,
        val audio_playlist: NewsfeedPlaylists?,
        val post_id: Int,
        val copy_history: List<NewsfeedItem>?,  // repost запись в записи (форвард)

        val attachments: List<NewsfeedAttachment>?)
