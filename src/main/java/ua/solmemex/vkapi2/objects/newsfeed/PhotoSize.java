/*
 * Immutable value holding one photo size entry (a type string, a URL, and integer height and
 * width). It provides value equality, a readable toString and Android Parcelable support so it can
 * travel through a Parcel.
 */
package ua.solmemex.vkapi2.objects.newsfeed;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class PhotoSize implements Parcelable {
    public final String type;
    public final String url;
    public final int height;
    public final int width;

    public PhotoSize(String type, String url, int height, int width) {
        this.type = type;
        this.url = url;
        this.height = height;
        this.width = width;
    }

    public static final Creator<PhotoSize> CREATOR = new PhotoSizeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoSize)) {
            return false;
        }
        PhotoSize other = (PhotoSize) o;
        // All four fields take part, and the two strings are compared null-safely through
        // Objects.equals.
        return Objects.equals(type, other.type) && Objects.equals(url, other.url)
                && height == other.height && width == other.width;
    }

    @Override
    public int hashCode() {
        // Fields are combined in the same order as equals with multiplier 31, and a null string
        // counts as 0: with type and url null, height 2 and width 3, the result is
        // ((0*31+0)*31+2)*31+3 = 65.
        int result = type != null ? type.hashCode() : 0;
        result = result * 31 + (url != null ? url.hashCode() : 0);
        result = result * 31 + height;
        return result * 31 + width;
    }

    @Override
    public String toString() {
        return JsonUtils.appendIntAndClose(JsonUtils.startBuilder("PhotoSize(type=").append(type).append(", url=")
                .append(url).append(", height=").append(height).append(", width="), width, ")");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back by position, so this order of type, url, height, width must match
        // the reads in PhotoSizeCreator.createFromParcel.
        dest.writeString(type);
        dest.writeString(url);
        dest.writeInt(height);
        dest.writeInt(width);
    }

    public static final class PhotoSizeCreator implements Creator<PhotoSize> {
        @Override
        public PhotoSize createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the two string reads and then the two int
            // reads follow the order used by writeToParcel.
            return new PhotoSize(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public PhotoSize[] newArray(int size) {
            return new PhotoSize[size];
        }
    }
}
