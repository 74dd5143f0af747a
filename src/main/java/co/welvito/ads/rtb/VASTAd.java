/*
 * Plain holder of one parsed VAST ad: public fields filled by the parser, with every list and the
 * map created empty, so a reader can iterate them without null checks.
 */
package co.welvito.ads.rtb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A VAST InLine ad as read by VASTParser: its impressions, the first linear creative and the
 * extensions by type.
 */
public class VASTAd {
    public String adSystem;
    public String adTitle;
    public List<String> impressions = new ArrayList<>();
    /**
     * Null until a creative is read; the lists inside it start empty.
     */
    public Creative creative;
    public Map<String, String> extensions = new HashMap<>();

    public static class Creative {
        public String duration;
        public List<String> videoClicks = new ArrayList<>();
        public List<MediaFile> mediaFiles = new ArrayList<>();
        public List<Tracking> trackingEvents = new ArrayList<>();
    }

    public static class MediaFile {
        public int width;
        public int height;
        public String type;
        public double bitrate;
        public String codec;
        public String url;
    }

    public static class Tracking {
        /**
         * The event name paired with its tracking value.
         */
        public String event;
        public String value;

        public Tracking(String event, String value) {
            this.event = event;
            this.value = value;
        }
    }
}
