/*
 * Describes a music album with nullable id, owner, access string, title and thumbnail, and moves
 * it across Android Parcels. writeToParcel and CREATOR.createFromParcel must keep the same order:
 * two flag-prefixed ints, two strings, then a flag-prefixed thumbnail.
 */
package ua.solmemex.vkapi2.objects.music.playlist.album

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import ua.solmemex.vkapi2.objects.music.playlist.thumb.AlbumThumb
import ua.solmemex.vkapi2.objects.music.playlist.thumb.AudioAlbumThumb

data class AudioAlbum(
        @JvmField var id: Int?,
        @JvmField @Json(name = "owner_id") var ownerId: Int?,
        @JvmField @Json(name = "access_key") var accessHash: String?,
        @JvmField var title: String?,
        @JvmField var thumb: AudioAlbumThumb?
) : Parcelable {
        /** The thumb in the shape of a playlist photo. */
        val photo: AlbumThumb?
                get() = thumb?.let { AlbumThumb(photo300 = it.photo300, photo600 = it.photo600) }

        /**
         * The no-argument constructor leaves every field null except title, which starts as an
         * empty string.
         */
        constructor() : this(null, null, null, "", null)

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
                        id?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                        ownerId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                        // Strings go through writeString, which accepts null, so they need no
                        // presence flag.
                        writeString(accessHash)
                        writeString(title)
                        // The thumbnail is written inline by its own writeToParcel, so reading
                        // must pass this same parcel to AudioAlbumThumb.CREATOR right after the
                        // flag.
                        thumb?.let { writeInt(1); it.writeToParcel(parcel, 0) } ?: writeInt(0)
                }
        }

        companion object CREATOR : Parcelable.Creator<AudioAlbum> {
                override fun createFromParcel(parcel: Parcel): AudioAlbum {
                        with(parcel) {
                                // Reads back in write order, consuming each flag before its value:
                                // for id 7 the stream 1,7 yields 7, while a lone 0 yields null.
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
