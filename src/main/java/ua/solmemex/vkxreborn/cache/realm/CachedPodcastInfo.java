/*
 * Storable snapshot of podcast info: id, title, duration, explicit flag, and a list of cover sizes
 * wrapped as CachedPhotoSize. The copying constructor turns the source's nullable or differently
 * typed fields into primitives. The no-argument constructor leaves every field at its default
 * except sizes, which starts as an empty list.
 */
package ua.solmemex.vkxreborn.cache.realm;

import androidx.annotation.Keep;

import java.util.List;

import ua.solmemex.vkapi2.objects.podcasts.PodcastCoverSize;
import ua.solmemex.vkapi2.objects.podcasts.PodcastInfo;

import unnamed.NumberConversions;
import unnamed.StoredList;
import unnamed.StoredObject;
import unnamed.StoredObjectProxy;

public class CachedPodcastInfo extends StoredObject {
    public int id;
    public String title;
    public int duration;
    public boolean explicit;
    public StoredList sizes;

    @Keep
    public CachedPodcastInfo() {
        if (this instanceof StoredObjectProxy) {
            ((StoredObjectProxy) this).injectContext();
        }
        // Goes through setSizes, whereas the copying constructor assigns the field directly;
        // either way sizes is never left null.
        this.setSizes(new StoredList());
    }

    public CachedPodcastInfo(final PodcastInfo podcastInfo) {
        if (this instanceof StoredObjectProxy) {
            ((StoredObjectProxy)this).injectContext();
        }
        this.sizes = new StoredList();
        this.id = podcastInfo.id;
        // A null explicit value counts as false, so both null and Boolean.FALSE store false.
        final Boolean explicit2 = podcastInfo.explicit;
        this.explicit = (explicit2 != null && explicit2);
        this.title = podcastInfo.title;
        // The duration is converted with NumberConversions.toInt before it is stored in the int
        // field.
        this.duration = NumberConversions.toInt(podcastInfo.duration);
        // Requires cover and cover.sizes to be non-null. Each size is wrapped and appended in
        // source order, so three source sizes give three CachedPhotoSize entries.
        for (PodcastCoverSize size : (List<PodcastCoverSize>) podcastInfo.cover.sizes) {
            this.sizes.add(new CachedPhotoSize(size));
        }
    }

    public int getId() {
        return this.id;
    }

    public StoredList getSizes() {
        return this.sizes;
    }

    public void setSizes(final StoredList sizes) {
        this.sizes = sizes;
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isExplicit() {
        return this.explicit;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setExplicit(final boolean explicit) {
        this.explicit = explicit;
    }
}
