package co.welvito.inhouse;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import co.welvito.ads.rtb.InterstitialAdEventListener;
import co.welvito.inhouse.requests.FileLoaderTask;
import co.welvito.inhouse.requests.FileRequestCallback;
import co.welvito.requests.RequestManager;
import co.welvito.requests.ServerResponseStatus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fullscreen in-house ad of one format, taken from WelviToInHouse's campaigns and shown like an
 * RTB interstitial. An "image" URL of the campaign is downloaded first and shown from the file.
 */
public class InterstitialAd extends co.welvito.ads.rtb.InterstitialAd {
    private final String mAdType;

    public InterstitialAd(Activity activity, String adType, InterstitialAdEventListener listener) {
        super(activity, null, null, adType);
        mAdType = adType;
        setInterstitialAdEventListener(listener);
        // Loaded after the caller has kept this ad, as the result may come at once.
        new Handler(Looper.getMainLooper()).post(this::load);
    }

    @Override
    public Uri.Builder createUriBuilder(Context context) {
        return RequestManager.baseUrlBuilder(context, RequestManager.REQUEST_TYPE_INHOUSE, mAdType);
    }

    @Override
    public void load() {
        final JSONObject ad = WelviToInHouse.getAd(mAdType);
        if (ad == null) {
            loadFailed("No in-house " + mAdType + " ad");
            return;
        }
        String image = ad.optString("image", "");
        if (image.isEmpty()) {
            onAdResponse(ad);
            return;
        }
        File file = new File(getContext().getCacheDir(), "welvito_inhouse_" + mAdType);
        new FileLoaderTask(image, file.getPath(), new FileRequestCallback() {
            @Override
            public void onTaskDone(File file) {
                try {
                    JSONObject shown = new JSONObject(ad.toString());
                    shown.put("html", "<img src=\"" + Uri.fromFile(file) + "\" style=\"width:100%\"/>");
                    shown.put("adomain", "file:///");
                    onAdResponse(shown);
                } catch (JSONException e) {
                    loadFailed(e.getMessage());
                }
            }

            @Override
            public void onTaskError(String error, ServerResponseStatus status) {
                loadFailed(error);
            }
        }).execute();
    }

    public void showAd() {
        show();
    }

    /**
     * Back in the app with nothing ready: try the campaigns again.
     */
    public void resume(Activity activity) {
        if (!isReadyToShow()) {
            load();
        }
    }
}
