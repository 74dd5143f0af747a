/* Stand-in for the MoPub SDK (com.mopub, 5.x API), discontinued and not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. */
package com.mopub.nativeads;

public class MediaViewBinder {
    final int layoutId;
    final int mediaLayoutId;

    private MediaViewBinder(int layoutId, int mediaLayoutId) {
        this.layoutId = layoutId;
        this.mediaLayoutId = mediaLayoutId;
    }

    public static class Builder {
        private final int layoutId;
        private int mediaLayoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mediaLayoutId(int mediaLayoutId) {
            this.mediaLayoutId = mediaLayoutId;
            return this;
        }

        public MediaViewBinder build() {
            return new MediaViewBinder(layoutId, mediaLayoutId);
        }
    }
}
