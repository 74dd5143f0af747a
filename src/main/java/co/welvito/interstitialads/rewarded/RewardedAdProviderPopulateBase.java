/*
 * Supplies the name-to-class table used to build rewarded-ad providers. Each key is a provider
 * name as configured, and each value is the fully qualified name of the class that serves it.
 * Providers with rewarded-specific code point into the rewarded package, and the rest reuse the
 * shared interstitial classes. The inherited populateClasses is not called, so this method
 * contributes only these fourteen entries.
 */
package co.welvito.interstitialads.rewarded;

import co.welvito.common.WelviToContext;
import co.welvito.interstitialads.InterstitialAdProviderPopulateBase;

import java.util.Map;

public final class RewardedAdProviderPopulateBase extends InterstitialAdProviderPopulateBase {

    public RewardedAdProviderPopulateBase(WelviToContext context, String providerName) {
        super(context, providerName);
    }

    @Override
    public void populateClasses (Map<String,String> classesMap) {
        // Keys must match the configured names exactly, including case and spaces as in "Google
        // Admob". Class names are plain strings, so a mistyped one is not caught at compile time.
        classesMap.put("AdColony", "co.welvito.interstitialads.rewarded.ProviderAdColony");
        classesMap.put("Applovin", "co.welvito.interstitialads.rewarded.ProviderAppLovin");
        classesMap.put("StartApp", "co.welvito.interstitialads.rewarded.ProviderStartApp");
        classesMap.put("UnityAds", "co.welvito.interstitialads.ProviderUnityAds");
        classesMap.put("Google Admob", "co.welvito.interstitialads.rewarded.ProviderAdMob");
        classesMap.put("MyTarget", "co.welvito.interstitialads.ProviderMyTarget");
        classesMap.put("Vungle", "co.welvito.interstitialads.ProviderVungle");
        classesMap.put("Supersonic", "co.welvito.interstitialads.rewarded.ProviderSupersonic");
        classesMap.put("InHouse", "co.welvito.interstitialads.ProviderInHouse");
        classesMap.put("Smaato", "co.welvito.interstitialads.rewarded.ProviderSmaato");
        classesMap.put("Facebook", "co.welvito.interstitialads.rewarded.ProviderFacebook");
        classesMap.put("Tapjoy", "co.welvito.interstitialads.ProviderTapjoy");
        classesMap.put("Ogury", "co.welvito.interstitialads.rewarded.ProviderOgury");
        classesMap.put("InMobi", "co.welvito.interstitialads.ProviderInMobi");
    }
}
