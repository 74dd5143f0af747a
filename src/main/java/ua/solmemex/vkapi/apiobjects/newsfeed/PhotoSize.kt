/*
 * Holds one image variant's type, URL and pixel size, and turns it into an Android Parcel and
 * back. writeToParcel and CREATOR.createFromParcel must use the same field order: type, url,
 * height, width.
 */
package ua.solmemex.vkapi.apiobjects.newsfeed

import android.os.Parcel
import android.os.Parcelable

/** Размер фотографии (type, url, height и width) */
data class PhotoSize(
        val type: String?,
        val url: String?,
        val height: Int,
        val width: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(type)
            writeString(url)
            writeInt(height)
            writeInt(width)
        }
    }

    companion object CREATOR : Parcelable.Creator<PhotoSize> {
        override fun createFromParcel(parcel: Parcel): PhotoSize {
            // Kotlin evaluates arguments left to right, so these reads follow the write order. If
            // two reads are swapped, height and width come back exchanged without any error.
            return PhotoSize(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PhotoSize?> {
            return arrayOfNulls(size)
        }
    }
}
