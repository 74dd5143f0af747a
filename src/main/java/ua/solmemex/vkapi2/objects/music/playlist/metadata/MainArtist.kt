/*
 * Holds an artist's id, domain and name as nullable strings and carries them across Android
 * Parcels, written in declaration order by writeToParcel and read back by the private constructor
 * through CREATOR.
 */
package ua.solmemex.vkapi2.objects.music.playlist.metadata

import android.os.Parcel
import android.os.Parcelable

data class MainArtist(
        val id: String?,
        val domain: String?,
        val name: String?
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(domain)
                parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<MainArtist> {
                override fun createFromParcel(parcel: Parcel): MainArtist {
                        return MainArtist(parcel)
                }

                override fun newArray(size: Int): Array<MainArtist?> {
                        return arrayOfNulls(size)
                }
        }

        /**
         * Reads the three strings in the order writeToParcel wrote them; reordering either side
         * puts values into the wrong fields.
         */
        private constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        ) {
        }
}
