/*
 * Describes one podcast (cover, plays, favourite flag, description, position and metadata) and
 * converts it to and from an Android Parcel. PodcastCover writes its data first, then the other
 * fields follow. createFromParcel reads them back in the same order through left-to-right argument
 * evaluation.
 */
package ua.solmemex.vkapi2.objects.podcasts

import android.os.Parcel
import android.os.Parcelable

data class PodcastInfo(
    @JvmField val cover: PodcastCover?,
    val plays: Int,
    val is_favourite: Boolean,
    val description: String?,
    val position: Int,
    @JvmField val id: Int = 0,
    @JvmField val explicit: Boolean? = null,
    @JvmField val title: String? = null,
    @JvmField val duration: Int = 0
) : Parcelable {
    // URL of the widest cover size
    val highestAlbumArt get(): String? {
        // The strict greater-than test keeps the first of equal widths. For widths 130, 604 and
        // 604, the first 604 entry's url is returned.
        var res: String? = ""
        var px = 0
        cover!!.sizes!!.forEach {
            if (it.width > px) {
                res = it.url
                px = it.width
            }
        }
        return res
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The cover must be non-null, and so must its sizes list.
            cover!!.writeToParcel(this, 0)
            writeInt(plays)
            // The flag is stored as 1 or 0, and the read treats any non-zero value as true.
            writeInt(if (is_favourite) 1 else 0)
            writeString(description)
            writeInt(position)
            writeInt(id)
            // writeValue keeps a null explicit flag through the round trip. readValue restores it
            // as Boolean?.
            writeValue(explicit)
            writeString(title)
            writeInt(duration)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodcastInfo> {
        override fun createFromParcel(parcel: Parcel): PodcastInfo {
            return PodcastInfo(PodcastCover.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readInt() != 0, parcel.readString(), parcel.readInt(),
                parcel.readInt(), parcel.readValue(null) as Boolean?, parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PodcastInfo?> {
            return arrayOfNulls(size)
        }
    }
}
