/*
 * Sends two photo strings through a Parcel, photo_300 then photo_600. AudioAlbum writes and reads
 * this inline after its own presence flag, so this field order is also part of AudioAlbum's parcel
 * layout.
 */
package ua.solmemex.vkutil.apiobjects.music.playlist.thumb

import android.os.Parcel
import android.os.Parcelable

data class AudioAlbumThumb(
    var photo_300: String,
    var photo_600: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photo_300)
        parcel.writeString(photo_600)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioAlbumThumb> {
        override fun createFromParcel(parcel: Parcel): AudioAlbumThumb {
            // Both fields are non-null, so either slot reading null throws here.
            return AudioAlbumThumb(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AudioAlbumThumb?> {
            return arrayOfNulls(size)
        }
    }
}
