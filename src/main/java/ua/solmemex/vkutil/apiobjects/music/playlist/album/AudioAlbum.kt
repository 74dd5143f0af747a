/*
 * Carries an audio album's id, owner id, access key, title and optional thumbnail through an
 * Android Parcel. writeToParcel and createFromParcel must agree on one order: id flag and value,
 * owner_id flag and value, access_key, title, then a thumb flag followed by the thumb's own two
 * strings. The thumb is written inline, without a class tag.
 */
package ua.solmemex.vkutil.apiobjects.music.playlist.album

import android.os.Parcel
import android.os.Parcelable

import ua.solmemex.vkutil.apiobjects.music.playlist.thumb.AudioAlbumThumb

data class AudioAlbum(
    var id: Int?,
    var owner_id: Int?,
    var access_key: String?,
    var title: String,

    var thumb: AudioAlbumThumb?
): Parcelable {
    /**
     * Empty instance: every nullable field is null and the title is an empty string.
     */
    constructor() : this(null, null, null, "", null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.id!!)
        } else parcel.writeInt(0)

        if (owner_id != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.owner_id!!)
        } else parcel.writeInt(0)

        parcel.writeString(access_key)
        parcel.writeString(title)

        if (thumb != null) {
            parcel.writeInt(1)
            // Only the thumb's fields are written, with no type info, so the reader must call
            // AudioAlbumThumb.createFromParcel directly.
            this.thumb!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioAlbum> {
        override fun createFromParcel(parcel: Parcel): AudioAlbum {
            // Kotlin evaluates arguments left to right, so each flag is read before its value;
            // e.g. id null and owner_id 5 reads 0, then 1, 5.
            return AudioAlbum(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) AudioAlbumThumb.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AudioAlbum?> {
            return arrayOfNulls(size)
        }
    }
}
