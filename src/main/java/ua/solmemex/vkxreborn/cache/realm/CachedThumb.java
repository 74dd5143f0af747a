/*
 * Storable record of an album thumbnail: six photo strings keyed by size, plus height and width.
 * Besides the getters and setters, it has two constructors. The no-argument one, kept by @Keep,
 * sets nothing. The copying one fills in only part of the record from an AlbumThumb.
 */
package ua.solmemex.vkxreborn.cache.realm;

import androidx.annotation.Keep;

import ua.solmemex.vkapi2.objects.music.playlist.thumb.AlbumThumb;

import unnamed.StoredObject;
import unnamed.StoredObjectProxy;

public class CachedThumb extends StoredObject {
    public String photo34;
    public String photo68;
    public String photo135;
    public String photo200;
    public String photo270;
    public String photo600;
    public int height;
    public int width;

    @Keep
    public CachedThumb() {
        // For a StoredObjectProxy subclass, injectContext runs before any field is assigned.
        if (this instanceof StoredObjectProxy) {
            ((StoredObjectProxy)this).injectContext();
        }
    }

    public CachedThumb(final AlbumThumb albumThumb) {
        if (this instanceof StoredObjectProxy) {
            ((StoredObjectProxy)this).injectContext();
        }
        // Only photo135, photo270 and photo600 are copied. A thumb built this way returns null
        // from getPhoto34, getPhoto68 and getPhoto200, and 0 from getHeight and getWidth, until
        // the matching setters are called.
        this.photo135 = albumThumb.photo135;
        this.photo270 = albumThumb.photo270;
        this.photo600 = albumThumb.photo600;
    }

    /**
     * Accessors read or write their field directly with no validation, so null strings and zero or
     * negative sizes are stored as given.
     */
    public String getPhoto68() {
        return this.photo68;
    }

    public int getHeight() {
        return this.height;
    }

    public void setPhoto135(final String photo135) {
        this.photo135 = photo135;
    }

    public void setPhoto270(final String photo270) {
        this.photo270 = photo270;
    }

    public String getPhoto135() {
        return this.photo135;
    }

    public void setPhoto200(final String photo200) {
        this.photo200 = photo200;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public void setPhoto600(final String photo600) {
        this.photo600 = photo600;
    }

    public String getPhoto270() {
        return this.photo270;
    }

    public String getPhoto200() {
        return this.photo200;
    }

    public String getPhoto600() {
        return this.photo600;
    }

    public String getPhoto34() {
        return this.photo34;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setPhoto34(final String photo34) {
        this.photo34 = photo34;
    }

    public int getWidth() {
        return this.width;
    }

    public void setPhoto68(final String photo68) {
        this.photo68 = photo68;
    }
}
