/*
 * Sends an artist's id, domain and name through a Parcel as three strings in fixed order.
 * createFromParcel reads them back in that same order.
 */
package ua.solmemex.vkutil.apiobjects.music.playlist.metadata

import android.os.Parcel
import android.os.Parcelable

data class MainArtist(
    val id: String?,
    val domain: String?,
    val name: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(domain)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainArtist> {
        override fun createFromParcel(parcel: Parcel): MainArtist {
            // Only name is non-null; the !! throws if the third string slot holds null.
            return MainArtist(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<MainArtist?> {
            return arrayOfNulls(size)
        }
    }
}
