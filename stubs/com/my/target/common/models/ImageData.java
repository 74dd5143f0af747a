/* Stand-in for the myTarget SDK (com.my.target, 5.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. A slot id above 0 fills. */
package com.my.target.common.models;

public class ImageData {
    private final String url;
    private final int width;
    private final int height;

    public ImageData(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
