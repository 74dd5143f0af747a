/*
 * Storable copy of a genre's id and name, built either empty or from a Genre.
 */
package ua.solmemex.vkxreborn.cache.realm;

import androidx.annotation.Keep;

import ua.solmemex.vkapi2.objects.music.Genre;

import unnamed.StoredObject;
import unnamed.StoredObjectProxy;

public class CachedGenre extends StoredObject {
    public String name;
    public int id;

    @Keep
    public CachedGenre() {
        // For a StoredObjectProxy subclass, injectContext runs before any field is assigned.
        if (this instanceof StoredObjectProxy) {
            ((StoredObjectProxy)this).injectContext();
        }
    }

    public CachedGenre(final Genre genre) {
        if (this instanceof StoredObjectProxy) {
            ((StoredObjectProxy)this).injectContext();
        }
        this.id = genre.id;
        this.name = genre.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setId(final int id) {
        this.id = id;
    }
}
