/*
 * Makes a podcast cover's list of image sizes Parcelable. The list is written as a count, then
 * each size's own parcel data. createFromParcel reads the count and rebuilds that many sizes in
 * order.
 */
package ua.solmemex.vkapi2.objects.podcasts

import android.os.Parcel
import android.os.Parcelable
import ua.solmemex.vkapi2.objects.newsfeed.PhotoSize

data class PodcastCover(
    @JvmField val sizes: List<PhotoSize>?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A null list throws here. An empty list writes only a zero count.
            val coverSizes = sizes!!
            writeInt(coverSizes.size)
            for (i in coverSizes) i.writeToParcel(dest, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodcastCover> {
        override fun createFromParcel(parcel: Parcel): PodcastCover {
            val size = parcel.readInt()
            val coverSizes = mutableListOf<PhotoSize>()
            // The count drives the loop, so a count of 3 reads exactly three size records from the
            // parcel.
            repeat(size) {
                coverSizes += PhotoSize.CREATOR.createFromParcel(parcel)
            }
            return PodcastCover(coverSizes)
        }

        override fun newArray(size: Int): Array<PodcastCover?> {
            return arrayOfNulls(size)
        }
    }
}
