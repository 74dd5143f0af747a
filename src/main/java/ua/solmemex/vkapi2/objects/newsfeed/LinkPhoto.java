/*
 * Immutable photo record in which id and album id are always present as ints, while owner, user,
 * date and the size list may be null. equals and hashCode cover all six fields in declaration
 * order, and null fields count as 0 in the hash.
 */
package ua.solmemex.vkapi2.objects.newsfeed;

import com.squareup.moshi.JsonClass;
import java.util.Objects;

import java.util.List;

import unnamed.JsonUtils;

@JsonClass(generateAdapter = true)
public final class LinkPhoto {
    public final int id;
    public final Integer ownerId;
    public final int albumId;
    public final Integer userId;
    public final Integer date;
    /**
     * The list reference is stored as passed in, so its contents decide equality and hash through
     * List.equals and List.hashCode.
     */
    public final List<PhotoSize> sizes;

    public LinkPhoto(int id, Integer ownerId, int albumId, Integer userId, Integer date, List<PhotoSize> sizes) {
        this.id = id;
        this.ownerId = ownerId;
        this.albumId = albumId;
        this.userId = userId;
        this.date = date;
        this.sizes = sizes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The ints are compared with ==, and the boxed fields go through Objects.equal, because
        // == on Integer compares references.
        return o instanceof LinkPhoto && this.id == ((LinkPhoto) o).id && Objects.equals(this.ownerId, ((LinkPhoto) o).ownerId) && this.albumId == ((LinkPhoto) o).albumId && Objects.equals(this.userId, ((LinkPhoto) o).userId) && Objects.equals(this.date, ((LinkPhoto) o).date) && Objects.equals(this.sizes, ((LinkPhoto) o).sizes);
    }

    @Override
    public int hashCode() {
        // Primitive ints are added directly, and an Integer's hash is its value, so a boxed
        // ownerId of 7 contributes the same as an int 7; for id 5, album id 2 and every nullable
        // field null, the result is 143205337.
        int result = id;
        result = result * 31 + (ownerId != null ? ownerId.hashCode() : 0);
        result = result * 31 + albumId;
        result = result * 31 + (userId != null ? userId.hashCode() : 0);
        result = result * 31 + (date != null ? date.hashCode() : 0);
        result = result * 31 + (sizes != null ? sizes.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The sizes list goes to JsonUtils.finishList together with the closing parenthesis rather
        // than being appended directly.
        return JsonUtils.finishList(JsonUtils.startBuilder("LinkPhoto(id=").append(id).append(", owner_id=").append(ownerId).append(", album_id=").append(albumId).append(", user_id=").append(userId).append(", date=").append(date).append(", sizes="), sizes, ")");
    }
}
