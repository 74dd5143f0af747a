/*
 * Static helpers that read the app and device state the SDK needs: package name, connectivity,
 * screen size class, and values kept in one private SharedPreferences file used by every
 * stored-value helper here. getInstalledProvidersJson builds the list of bundled ad network SDKs
 * by reflection over AdProvider's constants; checkActivityLifeCycleSync only logs.
 */
package co.welvito.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import co.welvito.init.WelviTo;
import co.welvito.logger.AdsATALog;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers of the SDK: package, network, device and locally stored values.
 */
public class Utilities {
    private static final String PREFS = "WelviToSDK";
    private static final String KEY_OPEN_DATE = "open_date";
    private static final String KEY_INHOUSE_CLICK_ID = "inhouse_click_id";

    private static SharedPreferences prefs(Context context) {
        // Always through the application context, so every caller, Activity or not, reads the same
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Wi-Fi is judged by the active network's type only.
     */
    public static boolean isConnectedWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isTablet(Context context) {
        // Large and extra-large layouts count as tablets; normal and small do not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getOpenDate(Context context) {
        return prefs(context).getString(KEY_OPEN_DATE, null);
    }

    public static void saveOpenDate(Context context, String openDate) {
        prefs(context).edit().putString(KEY_OPEN_DATE, openDate).apply();
    }

    /**
     * The click token of an in-house campaign, kept until a credentials request has carried it.
     */
    public static String getInHouseClickId(Context context) {
        return prefs(context).getString(KEY_INHOUSE_CLICK_ID, null);
    }

    public static void findAndRemoveInHouseClickId(Context context) {
        prefs(context).edit().remove(KEY_INHOUSE_CLICK_ID).apply();
    }

    /**
     * The body of the credentials request: the ad network SDKs found in the app, as
     * {"providers":[{"name":..,"id":..}]}, probed by the entry classes named in AdProvider.
     */
    public static String getInstalledProvidersJson(Context context) {
        JSONArray providers = new JSONArray();
        try {
            for (Field field : AdProvider.class.getFields()) {
                // Each public constant ending in _CLASS names an SDK entry class; its prefix must
                // also exist alone, as the provider name, and with _ID, as the provider id.
                if (!field.getName().endsWith("_CLASS")) {
                    continue;
                }
                // Strips the six-character suffix, so FOO_CLASS gives FOO, then FOO and FOO_ID are
                // read.
                String prefix = field.getName().substring(0, field.getName().length() - "_CLASS".length());
                try {
                    // An SDK whose class cannot be loaded is skipped instead of failing the whole
                    // list.
                    Class.forName((String) field.get(null));
                } catch (ClassNotFoundException | NoClassDefFoundError e) {
                    continue;
                }
                JSONObject provider = new JSONObject();
                provider.put("name", AdProvider.class.getField(prefix).get(null));
                provider.put("id", AdProvider.class.getField(prefix + "_ID").get(null));
                providers.put(provider);
            }
            return new JSONObject().put("providers", providers).toString();
        } catch (NoSuchFieldException | IllegalAccessException | JSONException e) {
            AdsATALog.e("WelviToSDK: installed providers: " + e.getMessage());
            return null;
        }
    }

    public static void saveStringLocalData(Activity activity, String key, String value) {
        // Same file as the open date and click id, so a key equal to "open_date" or
        // "inhouse_click_id" overwrites them.
        prefs(activity).edit().putString(key, value).apply();
    }

    /**
     * Gives "" for a key never saved.
     */
    public static String readStringLocalData(Activity activity, String key) {
        return prefs(activity).getString(key, "");
    }

    /**
     * Warns when ads report events before the host app has called WelviTo.onResume, i.e. when the
     * SDK's session is not kept in step with the activity lifecycle.
     */
    public static void checkActivityLifeCycleSync() {
        // Only logs; ad events go ahead either way.
        if (!WelviTo.isSessionResumed()) {
            AdsATALog.e("WelviToSDK: call WelviTo.onResume/onPause/onDestroy from your Activity's lifecycle methods");
        }
    }
}
