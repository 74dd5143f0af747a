/*
 * Builds the ordered list of interstitial provider instances for one ad type from the provider
 * queue held by the context. The constructor fills a name-to-class-name map once. populate then
 * walks the queue in order. For each name that is registered and not disabled, it loads the class
 * by reflection, asks its static isProviderInstalled whether the SDK is present, and constructs
 * the provider with the ad type, its settings map and the manager. An instance is appended only
 * when its settings have an entry for this ad type and the context accepts its required Google
 * Play services major version.
 */
package co.welvito.interstitialads;

import co.welvito.common.WelviToContext;
import co.welvito.logger.AdsATALog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterstitialAdProviderPopulateBase implements InterstitialAdProviderPopulateAdapter {

    /**
     * Keys are provider names exactly as they appear in the queue, and values are fully qualified
     * class names. The constructor fills the map, and populate only reads it.
     */
    private Map<String, String> providerMap;
    private WelviToContext aContext;
    private String adType;


    public InterstitialAdProviderPopulateBase(WelviToContext aContext, String adType) {
        this.aContext = aContext;
        this.adType = adType;
        providerMap = new HashMap<>();
        populateClasses(providerMap);
    }


    @Override
    public void populate(List<InterstitialProvider> mAdProvidersList, InterstitialAdsManager adsManagerInstance) {
        // The queue order becomes the order of the resulting list, which the manager uses as its
        // waterfall priority. A null queue makes the loop throw NullPointerException, which
        // createProviderPriorityLists catches and logs as no available provider. A name listed
        // twice is processed twice and yields two instances.
        List<String> providersQueue = (List<String>) (List) aContext.getProvidersQueues().get(adType);
        for (String adMediationProvider : providersQueue) {
            String mClassName = providerMap.get(adMediationProvider);
            // Names without a registered class are skipped without logging.
            if (mClassName != null && !aContext.isProviderDisabled(adType, adMediationProvider)) {
                try {
                    Class<?> providerImplClass = Class.forName(mClassName);
                    // getDeclaredMethod looks only at methods declared by the provider class
                    // itself, not its superclasses. invoke(null) then requires that method to be
                    // static.
                    Method isProviderInstalledMethod = providerImplClass.getDeclaredMethod("isProviderInstalled");
                    isProviderInstalledMethod.setAccessible(true);
                    Object isProviderInstalled = isProviderInstalledMethod.invoke(null);
                    if ((Boolean) isProviderInstalled) {

                        AdsATALog.i(String.format("==== %s Provider %s is installed", adType, adMediationProvider));

                        Map providerInfo = aContext.getProvider(adMediationProvider);
                        // A provider that is installed but has no settings for this ad type is
                        // left out of the list.
                        if (providerInfo.get(adType) != null) {
                            // Each provider class must declare a constructor taking exactly
                            // (String, Map, InterstitialAdsManager); otherwise
                            // NoSuchMethodException is logged and that provider is skipped.
                            Constructor implClassConstructor = providerImplClass.getDeclaredConstructor(String.class, Map.class, InterstitialAdsManager.class);
                            InterstitialProvider providerInst =
                                    (InterstitialProvider) implClassConstructor
                                            .newInstance(adType, providerInfo, adsManagerInstance);
                            if (aContext.isGooglePlayServicesValidForProvider(providerInst.getSupportedGooglePlayServicesMajorVersion())) {
                                mAdProvidersList.add(providerInst);
                            }
                        }


                    } else {
                        AdsATALog.i(String.format("==== %s Provider %s is not installed", adType, adMediationProvider));
                    }
                } catch (NoClassDefFoundError e) {
                    AdsATALog.i(String.format("==== %s Provider %s is not installed", adType, adMediationProvider));
                } catch (ClassNotFoundException e) {
                    AdsATALog.i("==== Interstitial Provider " + adMediationProvider + " is not installed");
                    AdsATALog.i(String.format("==== %s Provider %s is not installed", adType, adMediationProvider));
                } catch (InvocationTargetException e) {
                    AdsATALog.e(String.format("==== %s Provider %s instantiate error: %s", adType, adMediationProvider, e.getMessage()));
                } catch (NoSuchMethodException e) {
                    AdsATALog.e(String.format("==== %s Provider %s instantiate error: %s", adType, adMediationProvider, e.getMessage()));
                } catch (IllegalAccessException e) {
                    AdsATALog.e(String.format("==== %s Provider %s instantiate error: %s", adType, adMediationProvider, e.getMessage()));
                } catch (InstantiationException e) {
                    AdsATALog.e(String.format("==== %s Provider %s instantiate error: %s", adType, adMediationProvider, e.getMessage()));
                }

            }
        }
    }

    /**
     * All AdMediation Provider have to be registered here
     *
     * @param providerMap - map provider code to provider implementation
     */
    public void populateClasses(Map<String, String> providerMap) {
        // This runs from the constructor before any populate call. A new provider needs an entry
        // here whose key matches its queue name exactly. Its class also needs the static method
        // and the constructor that populate looks up.
        providerMap.put("Google Admob", "co.welvito.interstitialads.ProviderAdMob");
        providerMap.put("AdColony", "co.welvito.interstitialads.ProviderAdColony");
        providerMap.put("Applovin", "co.welvito.interstitialads.ProviderAppLovin");
        providerMap.put("MyTarget", "co.welvito.interstitialads.ProviderMyTarget");
        providerMap.put("StartApp", "co.welvito.interstitialads.ProviderStartApp");
        providerMap.put("UnityAds", "co.welvito.interstitialads.ProviderUnityAds");
        providerMap.put("Smaato", "co.welvito.interstitialads.ProviderSmaato");
        providerMap.put("Yandex", "co.welvito.interstitialads.ProviderYandex");
        providerMap.put("Amazon Mobile Ads", "co.welvito.interstitialads.ProviderAmazon");
        providerMap.put("Vungle", "co.welvito.interstitialads.ProviderVungle");
        providerMap.put("Supersonic", "co.welvito.interstitialads.ProviderSupersonic");
        providerMap.put("Facebook", "co.welvito.interstitialads.ProviderFacebook");
        providerMap.put("InHouse", "co.welvito.interstitialads.ProviderInHouse");
        providerMap.put("MoPub", "co.welvito.interstitialads.ProviderMoPub");
        //RTB-specific
        providerMap.put("RTB", "co.welvito.interstitialads.ProviderWelviTo");
        providerMap.put("Tapjoy", "co.welvito.interstitialads.ProviderTapjoy");
        providerMap.put("Ogury", "co.welvito.interstitialads.ProviderOgury");
        providerMap.put("InMobi", "co.welvito.interstitialads.ProviderInMobi");

    }
}
