/*
 * Base of the SDK's own RTB ads. A subclass supplies the base URL and the result callbacks; load
 * appends the publisher, region, consent and location parameters, clears any held ad and sends a
 * GET, and a parsed reply becomes the held Ad before loadSuccess gets its provider id. An
 * unreadable body or an error status reaches loadFailed instead. isReadyToShow is true from a
 * successful reply until the next load clears it.
 */
package co.welvito.ads.rtb;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import co.welvito.logger.AdsATALog;
import co.welvito.requests.AsyncHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad of the SDK's own RTB network: GET the URL of createUriBuilder with the publisher, region,
 * consent and location; a 200 reply is the ad as JSON ({"format","html","vast","click_url",
 * "adomain","zero_offsets","skip","rtb_provider"}), any other status means no ad.
 */
public abstract class RTBAd {
    private final Context mContext;
    private final String mPublisherId;
    private final String mAdKey;
    private Location mLocation;
    /**
     * Consent is assumed until setGdprConsent says otherwise; it is sent as "1" or "0".
     */
    private boolean mGdprConsent = true;
    private Ad mAd;

    public RTBAd(Context context, String publisherId, String adKey) {
        mContext = context;
        mPublisherId = publisherId;
        mAdKey = adKey;
    }

    public abstract Uri.Builder createUriBuilder(Context context);

    public abstract void loadSuccess(int rType);

    public abstract void loadFailed(String reason);

    public abstract void trackImpression();

    public abstract void click();

    public Context getContext() {
        return mContext;
    }

    public Ad getAd() {
        return mAd;
    }

    public boolean isReadyToShow() {
        return mAd != null;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public void setGdprConsent(boolean gdprConsent) {
        mGdprConsent = gdprConsent;
    }

    public void load() {
        Uri.Builder builder = createUriBuilder(mContext);
        // A key "abc:def" is sent as publisher=abc; a key with no colon is sent whole.
        if (mPublisherId != null) {
            // Only the id part of the SDK key "id:secret" identifies the publisher.
            builder.appendQueryParameter("publisher", mPublisherId.split(":")[0]);
        }
        if (mAdKey != null) {
            builder.appendQueryParameter("region", mAdKey);
        }
        builder.appendQueryParameter("gdpr_consent", mGdprConsent ? "1" : "0");
        // Latitude and longitude are sent only together, from one Location.
        if (mLocation != null) {
            builder.appendQueryParameter("lat", String.valueOf(mLocation.getLatitude()));
            builder.appendQueryParameter("lon", String.valueOf(mLocation.getLongitude()));
        }
        // Cleared before the request so isReadyToShow turns false while the new request runs and
        // stays false if it fails.
        mAd = null;
        AsyncHttpRequest.executeRequest(mContext, AsyncHttpRequest.GET, builder.build().toString(), null, null,
                new AsyncHttpRequest.ResponseHandler() {
                    @Override
                    public void onSuccess(int httpStatusCode, String response) {
                        // A reply body that is not a JSON object counts as a failed load.
                        try {
                            onAdResponse(new JSONObject(response));
                        } catch (JSONException e) {
                            loadFailed("Invalid Ad response");
                        }
                    }

                    @Override
                    public void onError(int httpStatusCode, String errorDescription, String message) {
                        AdsATALog.i("RTB ad request failed: " + errorDescription);
                        // A 204 status is reported as "No fill" rather than by its error text.
                        loadFailed(httpStatusCode == 204 ? "No fill" : errorDescription);
                    }
                });
    }

    /**
     * Takes an ad given as JSON, from the RTB reply or from the in-house cache.
     */
    protected void onAdResponse(JSONObject json) {
        mAd = new Ad(json);
        // A reply without rtb_provider reports provider 0.
        loadSuccess(json.optInt("rtb_provider", 0));
    }

    public void openClickUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A new task is used as the context may not be an Activity; a URL no app can open is only
        // logged.
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            AdsATALog.e("RTB click url not opened: " + e.getMessage());
        }
    }

    /**
     * The ad of one RTB reply.
     */
    public static class Ad {
        private final JSONObject json;

        Ad(JSONObject json) {
            this.json = json;
        }

        private String text(String key) {
            // An explicit JSON null and a missing key both give null rather than the text "null".
            return json.isNull(key) ? null : json.optString(key, null);
        }

        public String getFormat() {
            // Unlike the text getters, a missing format gives an empty string, not null.
            return json.optString("format", "");
        }

        public String getHTML() {
            return text("html");
        }

        public String getVAST() {
            return text("vast");
        }

        public String getClickUrl() {
            return text("click_url");
        }

        public String getAdomain() {
            return text("adomain");
        }

        public boolean getZeroOffsets() {
            return json.optBoolean("zero_offsets", false);
        }

        public int getSkip() {
            return json.optInt("skip", 0);
        }
    }
}
