/*
 * Builds the video-ad class table from the inherited one, then points "Smaato" at the video
 * provider.
 */
package co.welvito.interstitialads.video;

import co.welvito.common.WelviToContext;
import co.welvito.interstitialads.InterstitialAdProviderPopulateBase;

import java.util.Map;

public class VideoAdProviderPopulate extends InterstitialAdProviderPopulateBase {
    public VideoAdProviderPopulate(WelviToContext context, String providerName) {
        super(context, providerName);
    }

    @Override
    public void populateClasses(Map<String, String> classesMap) {
        // The base entries go in first, so the put below replaces any inherited Smaato entry
        // instead of being overwritten by it.
        super.populateClasses(classesMap);

        classesMap.put("Smaato", "co.welvito.interstitialads.video.ProviderSmaato");
    }
}
