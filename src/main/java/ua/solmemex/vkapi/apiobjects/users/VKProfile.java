package ua.solmemex.vkapi.apiobjects.users;

import vkx.qu612u6e4u614;

public final class VKProfile {
    public final String first_name;
    public final String last_name;
    public final String photo_100;
    public final String name;

    public int id;

    // Negative ids belong to groups
    private final boolean isGroup() {
        return id < 0;
    }

    public final String getRenderedName() {
        if (isGroup()) {
            // A group with no name fails here: throw null raises a NullPointerException rather
            // than returning null.
            if (name == null) {
                qu612u6e4u614.appmetrica();
                throw null;
            }
            return name;
        }
        // A null first or last name appears as the text "null", e.g. "Ann null".
        return first_name + " " + last_name;
    }

    public final String getFirst_name() {
        return first_name;
    }

    public final int getId() {
        return id;
    }

    /**
     * Changing the sign of id switches getRenderedName between group and user rendering.
     */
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
        return photo_100;
    }

    public VKProfile(int id,
                     String first_name, String last_name,
                     String photo_100, String name) {
        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.photo_100 = photo_100;
        this.name = name;
    }
}
