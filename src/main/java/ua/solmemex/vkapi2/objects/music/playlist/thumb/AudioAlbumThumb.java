/*
 * Carries up to three album cover image strings and lets them travel both as JSON, through its
 * generated adapter, and between Android components as a Parcelable. equals and hashCode read all
 * three fields at call time. Because the fields are public and non-final, reassigning one changes
 * both results.
 */
package ua.solmemex.vkapi2.objects.music.playlist.thumb;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class AudioAlbumThumb implements Parcelable {

    public String photo300;

    public String photo600;

    public String photo1200;

    public AudioAlbumThumb(String _photo300, String _photo600, String _photo1200) {
        this.photo300 = _photo300;
        this.photo600 = _photo600;
        this.photo1200 = _photo1200;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof AudioAlbumThumb && Objects.equals(this.photo300, ((AudioAlbumThumb) o).photo300) && Objects.equals(this.photo600, ((AudioAlbumThumb) o).photo600) && Objects.equals(this.photo1200, ((AudioAlbumThumb) o).photo1200);
    }

    @Override
    public int hashCode() {
        int result = photo300 != null ? photo300.hashCode() : 0;
        result = result * 31 + (photo600 != null ? photo600.hashCode() : 0);
        result = result * 31 + (photo1200 != null ? photo1200.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return JsonUtils.finish(JsonUtils.startBuilder("AudioAlbumThumb(photo_300=").append(photo300).append(", photo_600=").append(photo600).append(", photo_1200="), photo1200, ")");
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(photo300);
        parcel.writeString(photo600);
        parcel.writeString(photo1200);
    }

    public static final Creator<AudioAlbumThumb> CREATOR = new Creator<AudioAlbumThumb>() {
        @Override
        public AudioAlbumThumb createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads line up with the three
            // writes above.
            return new AudioAlbumThumb(
                    source.readString(),
                    source.readString(),
                    source.readString()
            );
        }

        @Override
        public AudioAlbumThumb[] newArray(int size) {
            return new AudioAlbumThumb[size];
        }
    };
}
