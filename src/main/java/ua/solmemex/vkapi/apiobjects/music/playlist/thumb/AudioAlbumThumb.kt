/*
 * Holds two nullable photo URLs for an audio album cover, so Android can pass them between
 * components as a Parcel.
 */
package ua.solmemex.vkapi.apiobjects.music.playlist.thumb

import android.os.Parcel
import android.os.Parcelable

data class AudioAlbumThumb(
        var photo_300: String?,
        var photo_600: String?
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
                // Reads the strings in the order writeToParcel wrote them; reordering either side
                // would swap the two URLs.
                return AudioAlbumThumb(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<AudioAlbumThumb?> {
                return arrayOfNulls(size)
            }
        }
    }
