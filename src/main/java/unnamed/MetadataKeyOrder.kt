package unnamed

import android.support.v4.media.MediaMetadataCompat

/**
 * The metadata keys in the order a media description takes them from (MediaMetadataCompat keeps
 * these orders private): the texts, the bitmaps and the icon URIs.
 */
object MetadataKeyOrder {
    @JvmField
    val textKeys = arrayOf(
        MediaMetadataCompat.METADATA_KEY_TITLE,
        MediaMetadataCompat.METADATA_KEY_ARTIST,
        MediaMetadataCompat.METADATA_KEY_ALBUM,
        MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
        MediaMetadataCompat.METADATA_KEY_WRITER,
        MediaMetadataCompat.METADATA_KEY_AUTHOR,
        MediaMetadataCompat.METADATA_KEY_COMPOSER
    )

    @JvmField
    val bitmapKeys = arrayOf(
        MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
        MediaMetadataCompat.METADATA_KEY_ART,
        MediaMetadataCompat.METADATA_KEY_ALBUM_ART
    )

    @JvmField
    val iconUriKeys = arrayOf(
        MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
        MediaMetadataCompat.METADATA_KEY_ART_URI,
        MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
    )
}
