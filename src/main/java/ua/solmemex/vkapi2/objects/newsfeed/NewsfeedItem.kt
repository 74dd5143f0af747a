package ua.solmemex.vkapi2.objects.newsfeed

import com.squareup.moshi.Json

/** Запись из новостной ленты */
data class NewsfeedItem(
        //post вариации по типу
        @JvmField val type: String?,
        @JvmField @Json(name = "post_type") val postType: String? = null,

        @JvmField @Json(name = "source_id") val sourceId: Int? = null,
        @JvmField @Json(name = "from_id") val fromId: Int? = null,
        @JvmField val text: String? = null,
        @JvmField val date: Int? = null,

        @JvmField @Json(name = "audio") val audios: NewsfeedAudios? = null,
        @JvmField @Json(name = "audio_playlist") val playlists: NewsfeedPlaylists? = null,
        @JvmField @Json(name = "post_id") val postId: Int = 0,
        @JvmField @Json(name = "copy_history") val copyHistory: List<NewsfeedItem>? = null,  // repost запись в записи (форвард)

        @JvmField val attachments: List<NewsfeedAttachment>? = null)
