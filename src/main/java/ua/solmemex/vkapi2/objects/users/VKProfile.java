/*
 * Holds one user or group profile read from JSON by Moshi; getRenderedName, and getFullName
 * through it, show the group name when the id is negative and otherwise join first and last names.
 */
package ua.solmemex.vkapi2.objects.users;

import com.squareup.moshi.Json;

import kotlin.jvm.internal.Intrinsics;

public final class VKProfile {
    public final String first_name;
    public final String last_name;
    /**
     * Moshi fills this field from the JSON key "photo_100".
     */
    @Json(name = "photo_100")
    public final String photo;
    public final String name;

    /**
     * Not final, so setId can change it, which also changes the isGroup result.
     */
    public int id;

    // Negative ids belong to groups
    private final boolean isGroup() {
        return id < 0;
    }

    public final String getRenderedName() {
        if (isGroup()) {
            // A group with a null name throws a NullPointerException.
            if (name == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return name;
        }
        // For example, "Ann" and "Lee" give "Ann Lee"; a null part prints as "null".
        return first_name + " " + last_name;
    }

    public final String getFullName() {
        return getRenderedName();
    }

    public final String getFirst_name() {
        return first_name;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getLast_name() {
        return last_name;
    }

    public final String getName() {
        return name;
    }

    public final String getPhoto_100() {
        return photo;
    }

    public VKProfile(int id,
                     String first_name, String last_name,
                     String photo_100, String name) {
        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.photo = photo_100;
        this.name = name;
    }
}
