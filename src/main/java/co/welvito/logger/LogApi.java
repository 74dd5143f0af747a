package co.welvito.logger;

import co.welvito.common.WelviToContext;
import co.welvito.requests.RequestManager;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event log of one ad type. Each event becomes one JSON entry queued by LogUploader for a batched
 * PUT to /sdk/v4/log. One instance stands for one load or show attempt: its entries share an
 * "attempt" id.
 */
public final class LogApi {
    private final WelviToContext aContext;
    private final String adType;
    private final String attempt = UUID.randomUUID().toString();

    public LogApi(WelviToContext aContext, String adType) {
        this.aContext = aContext;
        this.adType = adType;
    }

    public void send(boolean success, boolean click, int index, int providerId, int rtbProviderId, int code, Object extra) {
        send(success, click, index, providerId, rtbProviderId, null, code, extra, null);
    }

    public void send(boolean success, boolean click, int index, int providerId, int rtbProviderId, String zone, int code, Object extra) {
        send(success, click, index, providerId, rtbProviderId, zone, code, extra, null);
    }

    /**
     * index: the provider's place in the waterfall, or a negative marker (-2 nothing available,
     * -3 provider crashed, -91 session time); code: 0 for a show or click, else the event code;
     * suffix: added to the code to tell sub-events apart ("_X" banner load result, "I" init).
     */
    public void send(boolean success, boolean click, int index, int providerId, int rtbProviderId, String zone, int code, Object extra, String suffix) {
        if (aContext == null || aContext.getContext() == null) {
            return;
        }
        try {
            JSONObject entry = new JSONObject();
            entry.put("attempt", attempt);
            entry.put("type", adType);
            entry.put("success", success);
            entry.put("click", click);
            entry.put("index", index);
            entry.put("provider", providerId);
            entry.put("rtb_provider", rtbProviderId);
            entry.put("code", suffix == null ? String.valueOf(code) : code + suffix);
            if (zone != null) {
                entry.put("zone", zone);
            }
            if (extra != null) {
                entry.put("extra", String.valueOf(extra));
            }
            entry.put("session", aContext.getSessionTimeSec());
            entry.put("time", System.currentTimeMillis() / 1000);
            if (aContext.getAdId() != null) {
                entry.put("adid", aContext.getAdId());
            }
            String url = RequestManager.baseUrlBuilder(aContext.getContext(), "log", adType).build().toString();
            LogUploader.getInstance(aContext.getContext()).save("PUT", url, new JSONArray().put(entry).toString());
        } catch (JSONException e) {
            AdsATALog.e("WelviToSDK Log: " + e.getMessage(), e);
        }
    }

    public static void send(WelviToContext aContext, String adType, boolean success, boolean click, int index, int providerId, int rtbProviderId, int code, Object extra, String suffix) {
        new LogApi(aContext, adType).send(success, click, index, providerId, rtbProviderId, null, code, extra, suffix);
    }
}
