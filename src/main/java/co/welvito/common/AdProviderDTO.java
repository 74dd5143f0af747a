/*
 * Holds one ad provider's settings for one unit type, together with its show-frequency state.
 * addSize builds a list of banner variants, and getBannerForSize searches that list, falling back
 * to the provider-wide appId and appKey. incShow records each show, and shouldShow reads that
 * count and time to cap how often the provider is used, resetting the count itself once the
 * cooldown has passed.
 */
package co.welvito.common;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdProviderDTO implements IAdProviderDTO {

    private String providerId;
    private String providerName;
    private String ecpm;
    private String appId;
    private int appIdInt;
    private String appKey;
    /**
     * maxShows and inactiveTimeout both default to 0, and a 0 in either one turns the show cap off
     * in shouldShow.
     */
    private int maxShows = 0;
    private int inactiveTimeout = 0;
    private String weight;
    private String options = null;
    private int showCount = 0;
    /**
     * Seconds since the epoch of the latest incShow, in the same unit as inactiveTimeout.
     */
    private long lastShowTime = 0;
    private List<BannerSize> sizes = new ArrayList<>();
    private Map<String, String> zones = new HashMap<>();

    /**
     * Only the first element is kept as the widest: a size strictly wider than the current first
     * goes to the front, and anything else is appended. Example: adding widths 320, 728, 300 and
     * 468 gives 728, 320, 300, 468, so the tail stays in insertion order and is not sorted.
     */
    public void  addSize(int width, int height, String appId, String appKey){
        BannerSize size = new BannerSize();
        size.width = width;
        size.height = height;
        size.appId = appId;
        size.appKey = appKey;
        int position = sizes.size();
        if (position > 0) {
            BannerSize maxSize = sizes.get(0);
            if (size.width > maxSize.width) {
                position = 0;
            }
        }
        sizes.add(position, size);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public int getAppIdInt(){
        return appIdInt;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns the first entry, in list order, whose width and height both fit within the request,
     * where a requested dimension of 0 or less counts as unlimited. Example: with 728x90, 320x50
     * and 468x60 stored, a 500x100 request skips 728x90 and returns 320x50. If both dimensions are
     * 0 or less, or nothing fits, a new size with the requested dimensions and the provider's own
     * appId and appKey is returned.
     */
    public BannerSize  getBannerForSize(int _width, int _height){
        BannerSize defSize = new BannerSize();
        defSize.width = _width;
        defSize.height = _height;
        defSize.appId = getAppId();
        defSize.appKey = getAppKey();
        if (_width <= 0 && _height <= 0) {
            return defSize;
        }
        for (BannerSize size: sizes) {
            if (_width >= size.width || _width <= 0) {
                if (_height >= size.height || _height <= 0) {
                    return size;
                }
            }
        }
        return defSize;

    }

    public int getInactiveTimeout() {
        return inactiveTimeout;
    }

    public int getMaxShows() {
        return maxShows;
    }

    public String getOptions() {
        return options;
    }

    @Override
    public String getProviderECPM() {
        return ecpm;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public String getProviderWeight() {
        return weight;
    }

    /**
     * The guard returns before the lookup, so a null name never matches, even if an entry was
     * stored under a null key.
     */
    public String getZone(String name) {
        if (name == null) {
            return null;
        }

        return zones.get(name);
    }

    /**
     * Returns the field itself, so callers fill and read the zones through this map.
     */
    public Map<String, String> getZones() {
        return zones;
    }

    public void incShow() {
        showCount += 1;
        lastShowTime = new Date().getTime() / 1000;
    }

    public void resetBan() {
        showCount = 0;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppIdInt(int appId) {
        this.appIdInt = appId;
    }

    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setInactiveTimeout(int inactiveTimeout) {
        this.inactiveTimeout = inactiveTimeout;
    }

    public void setMaxShows(int maxShows) {
        this.maxShows = maxShows;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    @Override
    public void setProviderECPM(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    @Override
    public void setProviderWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Example with maxShows 3 and inactiveTimeout 60: after three incShow calls, this returns
     * false until 60 seconds have passed since the third show. It then sets showCount to 0 and
     * returns true, so calling it can change state.
     */
    public boolean shouldShow() {
        if (maxShows == 0 || inactiveTimeout == 0) {
            return true;
        }

        if (showCount < maxShows) {
            return true;
        }

        if ((new Date().getTime() / 1000 - lastShowTime) >= inactiveTimeout) {
            showCount = 0;
            return true;
        }

        return false;
    }

    public static class BannerSize {

        public int width;
        public int height;
        public String appId;
        public String appKey;

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

}
