/*
 * Turns a numeric provider id into a native ad adapter instance by reflection, so this code holds
 * no compile-time reference to any adapter class. The id is looked up in a fixed map of class
 * names, and the provider must not be disabled for "native" in the WelviTo context. The class's
 * static isProviderInstalled is called next, then its five-argument constructor. The instance is
 * returned only if its Google Play services requirement is met; every other path returns null.
 */
package co.welvito.nativeads;

import android.content.Context;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.logger.AdsATALog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class NativeAdProviderSelectorBase {

    /**
     * Maps a provider id to a fully qualified adapter class name; create returns null for any id
     * not listed here.
     */
    private Map<Integer, String> providerMap;

    public NativeAdProviderSelectorBase() {
        providerMap = new HashMap<>();
        providerMap.put(8, "co.welvito.nativeads.ApplovinNativeAdProvider");
        providerMap.put(21, "co.welvito.nativeads.MyTargetNativeAdProvider");
        providerMap.put(3, "co.welvito.nativeads.SmaatoNativeAdProvider");
        providerMap.put(26, "co.welvito.nativeads.YandexNativeAdProvider");
        providerMap.put(7, "co.welvito.nativeads.AdMobNativeAdProvider");
        providerMap.put(5, "co.welvito.nativeads.StartAppNativeAdProvider");
        providerMap.put(31, "co.welvito.nativeads.FacebookNativeAdProvider");
        providerMap.put(18, "co.welvito.nativeads.MoPubNativeAdProvider");
        providerMap.put(6, "co.welvito.nativeads.InMobiNativeAdProvider");
    }

    public NativeAdProvider create(Context context, int providerId, AdProviderDTO provider, NativeAdsManager nativeAdsManager, NativeAdProvider.OnAdLoadListener onAdLoadListener) {
        WelviToContext aContext = nativeAdsManager.getWelviToContext();
        String providerName = provider.getProviderName();

        String providerClassName = providerMap.get(providerId);
        // An unknown id, or a provider disabled for the native ad type, stops here before any
        // class is loaded.
        if (providerClassName == null || aContext.isProviderDisabled("native", providerName)) {
            return null;
        }

        try {
            Class providerClass = Class.forName(providerClassName);
            // getDeclaredMethod finds only methods declared on that class itself, so each adapter
            // must declare its own static isProviderInstalled; the null receiver works because the
            // method is static.
            Method meth = providerClass.getDeclaredMethod("isProviderInstalled");
            meth.setAccessible(true);
            boolean res = (boolean) meth.invoke(null);

            if (!res) {
                AdsATALog.i("==== Native Provider " + provider.getProviderName() + " is not installed");
                return null;
            }

            AdsATALog.i("==== Native Provider " + provider.getProviderName() + " is installed");

            // The parameter types must match exactly, including Integer rather than int for the
            // id; the int providerId is autoboxed when passed to newInstance.
            Constructor providerConstructor = providerClass.getDeclaredConstructor(new Class[]{Context.class, Integer.class, AdProviderDTO.class, NativeAdsManager.class, NativeAdProvider.OnAdLoadListener.class});
            NativeAdProvider adProvider = (NativeAdProvider) providerConstructor.newInstance(context, providerId, provider, nativeAdsManager, onAdLoadListener);

            int googleServicesVersion = adProvider.getSupportedGooglePlayServicesMajorVersion();
            boolean isProviderValid = aContext.isGooglePlayServicesValidForProvider(googleServicesVersion);

            // An adapter that was built but fails the Play services check is discarded, and null
            // is returned.
            return isProviderValid ? adProvider : null;
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            AdsATALog.i("==== Native Provider " + provider.getProviderName() + " is not installed");
        } catch (InvocationTargetException e) {
            AdsATALog.e("==== Native Provider " + provider.getProviderName() + " instantiate error: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            AdsATALog.e("==== Native Provider " + provider.getProviderName() + " instantiate error: " + e.getMessage());
        } catch (IllegalAccessException e) {
            AdsATALog.e("==== Native Provider " + provider.getProviderName() + " instantiate error: " + e.getMessage());
        } catch (InstantiationException e) {
            AdsATALog.e("==== Native Provider " + provider.getProviderName() + " instantiate error: " + e.getMessage());
        }

        return null;
    }

}
