package ua.solmemex.vkapi.apiobjects.music.playlist.album

import android.os.Parcel
import android.os.Parcelable
import ua.solmemex.vkapi.apiobjects.music.playlist.thumb.AudioAlbumThumb

data class AudioAlbum(
        var id: Int?,
        var owner_id: Int?,
        var access_key: String?,
        var title: String?,
        var thumb: AudioAlbumThumb?
) : Parcelable {
        /**
         * No-arg form leaves every field null except title, which starts as an empty string.
         */
        constructor() : this(null, null, null, "", null)

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
                        id?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                        owner_id?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                        // Strings need no presence flag because writeString already encodes null.
                        writeString(access_key)
                        writeString(title)
                        // The thumb is written inline, and AudioAlbumThumb.CREATOR reads it back
                        // from the same position.
                        thumb?.let { writeInt(1); it.writeToParcel(parcel, 0) } ?: writeInt(0)
                }
        }

        companion object CREATOR : Parcelable.Creator<AudioAlbum> {
                /**
                 * Reads must mirror writeToParcel exactly: flag and id, flag and owner_id,
                 * access_key, title, then flag and thumb.
                 */
                override fun createFromParcel(parcel: Parcel): AudioAlbum {
                        with(parcel) {
                                return AudioAlbum(
                                        if (readInt() != 0) readInt() else null,
                                        if (readInt() != 0) readInt() else null,
                                        readString(), readString(),
                                        if (readInt() != 0) AudioAlbumThumb.CREATOR.createFromParcel(this) as AudioAlbumThumb else null
                                )
                        }
                }

                override fun newArray(size: Int): Array<AudioAlbum?> {
                        return arrayOfNulls(size)
                }
        }
}
