/*
 * Immutable value holder for a user's id, first name, last name and photo string, set once in the
 * constructor and read through public final fields or plain getters.
 */
package ua.solmemex.vkutil.apiobjects.users;

public final class User {
    public final Integer id;
    public final String first_name;
    public final String last_name;
    public final String photo_100;

    /**
     * No argument is checked, so any of the four values may be null, and the matching getter then
     * returns null.
     */
    public User(Integer id, String first_name, String last_name, String photo_100) {
        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.photo_100 = photo_100;
    }

    public final String getFirst_name() {
        return first_name;
    }

    public final Integer getId() {
        return id;
    }

    public final String getLast_name() {
        return last_name;
    }

    public final String getPhoto_100() {
        return photo_100;
    }
}
