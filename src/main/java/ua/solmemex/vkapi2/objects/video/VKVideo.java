package ua.solmemex.vkapi2.objects.video;

import com.squareup.moshi.Json;

/** A video of a catalog block, with the links its sheet offers. */
public final class VKVideo {
    public int id;
    @Json(name = "owner_id")
    public int ownerId;
    public String title;
    public int duration;
    public Links links;

    /** Links to open the video at, best first. */
    public static final class Links {
        public String firstLink;
        public String secondLink;
        public String thirdLink;
        public String fourthLink;
        public String fifthLink;
        public String sixthLink;
    }
}
