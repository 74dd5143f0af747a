/*
 * Turns an ordered queue of provider names into live banner provider instances by reflection. A
 * fixed table maps each accepted name to a class name. For each queued name the class is loaded
 * and its static isProviderInstalled method is called. If the context then supplies a banner
 * configuration for that name, an instance is built through its AdProviderDTO constructor and kept
 * only if the context accepts its required Google Play services major version. Output order
 * follows the queue, and names that are absent from the table, disabled or failing a step are
 * skipped.
 */
package co.welvito.adbanner;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.logger.AdsATALog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdProviderPopulateBase implements BannerAdProviderPopulateAdapter {
    /**
     * Keys are provider names as they appear in the queue, and values are fully qualified class
     * names passed to Class.forName, so moving or renaming a provider class means updating its
     * entry here.
     */
    private Map<String, String> providerMap;

    private WelviToContext aContext;

    public BannerAdProviderPopulateBase(WelviToContext aContext) {
        this.aContext = aContext;

        providerMap = new HashMap<>();
        // A new entry also needs a class with a static boolean isProviderInstalled() and a
        // constructor taking AdProviderDTO, because populate looks up both by reflection.
        providerMap.put("Google Admob", "co.welvito.adbanner.ProviderAdMob");
        providerMap.put("MyTarget", "co.welvito.adbanner.ProviderMyTarget");
        providerMap.put("StartApp", "co.welvito.adbanner.ProviderStartApp");
        providerMap.put("Smaato", "co.welvito.adbanner.ProviderSmaato");
        providerMap.put("Yandex", "co.welvito.adbanner.ProviderYandex");
        providerMap.put("Amazon Mobile Ads", "co.welvito.adbanner.ProviderAmazon");
        providerMap.put("Facebook", "co.welvito.adbanner.ProviderFacebook");
        providerMap.put("MoPub", "co.welvito.adbanner.ProviderMoPub");
        providerMap.put("RTB", "co.welvito.adbanner.ProviderWelviTo");
        providerMap.put("Applovin", "co.welvito.adbanner.ProviderApplovin");
        providerMap.put("UnityAds", "co.welvito.adbanner.ProviderUnityAds");
        providerMap.put("AdColony", "co.welvito.adbanner.ProviderAdColony");
        providerMap.put("InMobi", "co.welvito.adbanner.ProviderInMobi");
    }

    @Override
    public void populate(List<BannerProvider> bannerProvidersList, List<String> queue) {
        for (String providerName : queue) {
            String fullClassName = providerMap.get(providerName);

            // Unknown names and providers disabled for the banner type are dropped before any
            // class loading, so they produce no log line.
            if (fullClassName == null ||
                    aContext.isProviderDisabled("banner", providerName))
                continue;

            try {
                Class<?> cl = Class.forName(fullClassName);

                // The method is static and invoked with a null receiver; a class without it lands
                // in the NoSuchMethodException branch and that name is skipped.
                Method m = cl.getDeclaredMethod("isProviderInstalled");
                m.setAccessible(true);
                boolean isProviderInstalled = (boolean) m.invoke(null);

                if (!isProviderInstalled) {
                    AdsATALog.i("==== Banner Provider " + providerName + " is not installed");
                    continue;
                }

                AdsATALog.i("==== Banner Provider " + providerName + " is installed");

                // A null DTO means no banner configuration, so an installed provider is then left
                // out without a log line.
                AdProviderDTO dto = aContext.getProvider(providerName, "banner");

                if (dto != null) {
                    Constructor<?> ctor = cl.getDeclaredConstructor(AdProviderDTO.class);

                    // An instance that fails the Play services check is constructed but not added
                    // to the list.
                    BannerProvider bannerProvider = (BannerProvider) ctor.newInstance(new Object[]{dto});
                    if (aContext.isGooglePlayServicesValidForProvider(
                            bannerProvider.getSupportedGooglePlayServicesMajorVersion()))
                        bannerProvidersList.add(bannerProvider);
                }
            } catch (NoClassDefFoundError | ClassNotFoundException e) {
                AdsATALog.i("==== Banner Provider " + providerName + " is not installed");
            } catch (InvocationTargetException e) {
                AdsATALog.e("==== Banner Provider " + providerName + " instantiate failed: " + e.getMessage());
            } catch (NoSuchMethodException e) {
                AdsATALog.e("==== Banner Provider " + providerName + " instantiate failed: " + e.getMessage());
            } catch (IllegalAccessException e) {
                AdsATALog.e("==== Banner Provider " + providerName + " instantiate failed: " + e.getMessage());
            } catch (InstantiationException e) {
                AdsATALog.e("==== Banner Provider " + providerName + " instantiate failed: " + e.getMessage());
            }
        }
    }
}
