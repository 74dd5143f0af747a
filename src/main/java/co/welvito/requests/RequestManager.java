/*
 * Builds the ad server request URLs and starts the credentials request. getScheme and getHost
 * choose the server from a system property override or from the fixed staging and production
 * constants. baseUrlBuilder lays out /sdk/<version>/<type> with platform, bundle and format
 * parameters. formActualCredentialsUrl adds the plugin name, device details for inhouse requests
 * and a saved first-open timestamp. getCredentials parses the credentials and hands the finished
 * URL to a JsonLoader, whose callbacks carry the outcome.
 */
package co.welvito.requests;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri.Builder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import co.welvito.common.WelviToContext;
import co.welvito.common.Utilities;
import co.welvito.logger.AdsATALog;

import java.util.Date;
import java.util.Scanner;

import org.json.JSONObject;

public class RequestManager {

    public final static String PROD_SCHEME = "https";
    public final static String STAGING_SCHEME = "http";

    public final static String PROD_HOST = "rtb.adnetwork.example";
    public final static String STAGING_HOST = "rtb.staging.adnetwork.example";

    /**
     * Always false, so without the override the production scheme and host are used.
     */
    public static final boolean STAGING_MODE = false;
    public static final String API_VER = "v4";
    public static final String REQUEST_TYPE_CREDEDENTIALS = "credentials";
    public static final String REQUEST_TYPE_INHOUSE = "inhouse";

    /**
     * The system property "welvito.server" (e.g. http://127.0.0.1:8080) points the SDK at another
     * server than the staging or production one.
     */
    public static String getScheme() {
        String server = System.getProperty("welvito.server");
        if (server != null) return java.net.URI.create(server).getScheme();
        return STAGING_MODE ? STAGING_SCHEME : PROD_SCHEME;
    }

    public static String getHost() {
        String server = System.getProperty("welvito.server");
        if (server != null) return java.net.URI.create(server).getRawAuthority();
        return STAGING_MODE ? STAGING_HOST : PROD_HOST;
    }

    public static String getVersion() {
        return API_VER;
    }

    // Location of rtb server including scheme and host.
    public static String getBaseUrl() {
        Builder rcBuilder = new Builder();
        rcBuilder.scheme(getScheme()).encodedAuthority(getHost());

        return rcBuilder.build().toString();
    }

    public static Builder baseUrlBuilder(Context context, String uriType, int formatFlags) {
        String appName = Utilities.getAppPackageName(context);

        Builder builder = new Builder();
        builder.scheme(getScheme()).encodedAuthority(getHost()).appendPath("sdk").appendPath(getVersion());
        builder.appendPath(uriType);
        builder.appendQueryParameter("platform", "android").appendQueryParameter("bundle", appName);

        // Each set bit appends its own "format" parameter, so several bits repeat the key in the
        // order checked here, with banner (0x20) before native (0x10). Example: flags 5 (1|4) add
        // format=image&format=interstitial, and flags 0 add none.
        if ((formatFlags & 1) == 1)
            builder.appendQueryParameter("format", "image");
        if ((formatFlags & 2) == 2)
            builder.appendQueryParameter("format", "video");
        if ((formatFlags & 4) == 4)
            builder.appendQueryParameter("format", "interstitial");
        if ((formatFlags & 8) == 8)
            builder.appendQueryParameter("format", "reward");
        if ((formatFlags & 0x20) == 0x20)
            builder.appendQueryParameter("format", "banner");
        if ((formatFlags & 0x10) == 0x10)
            builder.appendQueryParameter("format", "native");
        if ((formatFlags & 0x40) == 0x40)
            builder.appendQueryParameter("format", "audio");

        return builder;
    }

    /**
     * In this variant the format string is appended once, exactly as given.
     */
    public static Builder baseUrlBuilder(Context context, String uriType, String format) {
        String appName = Utilities.getAppPackageName(context);

        Builder builder = new Builder();
        builder.scheme(getScheme()).encodedAuthority(getHost()).appendPath("sdk").appendPath(getVersion());
        builder.appendPath(uriType);
        builder.appendQueryParameter("platform", "android").appendQueryParameter("bundle", appName);
        builder.appendQueryParameter("format", format);
        return builder;
    }

    public static String formActualCredentialsUrl(
            Context context,
            int formatFlags,
            String requestType,
            String sdkPluginName
    ) {
        // Defaults GDPR consent to true, which only affects inhouse requests.
        return formActualCredentialsUrl(context, formatFlags, requestType, sdkPluginName, true);
    }

    public static String formActualCredentialsUrl(
            Context context,
            int formatFlags,
            String requestType,
            String sdkPluginName,
            boolean isGdprConsent
    ) {
        Builder builder;
        switch (requestType) {
            // Any type other than "inhouse" builds the credentials path; the check below uses
            // equals, so only the exact inhouse constant adds device parameters.
            default:
            case REQUEST_TYPE_CREDEDENTIALS:
                builder = baseUrlBuilder(context, "credentials", formatFlags);
                break;
            case REQUEST_TYPE_INHOUSE:
                builder = baseUrlBuilder(context, "inhouse", formatFlags);
                break;
        }
        // Without an explicit plugin name, the manifest meta-data "welvito.sdk.plugin" is used;
        // "android" only when that lookup throws.
        String plugin = sdkPluginName;
        if (plugin == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA);

                Bundle bundle = appInfo.metaData;
                String sdkPluginFromBundle = bundle.getString("welvito.sdk.plugin");
                plugin = sdkPluginFromBundle;
            } catch (Exception e) {
                plugin = "android";
            }
        }

        if (requestType.equals(REQUEST_TYPE_INHOUSE)) {
            // The network is reported as "wifi" or else "cellular", and consent is sent as 1 or 0.
            builder.appendQueryParameter("device_version", Build.VERSION.RELEASE)
                    .appendQueryParameter("device_type", "android")
                    .appendQueryParameter("device_network", Utilities.isConnectedWifi(context) ? "wifi" : "cellular")
                    .appendQueryParameter("gdpr_consent", String.valueOf(isGdprConsent ? 1 : 0));
        }

        builder.appendQueryParameter("version", "1.10.1").appendQueryParameter("plugin", plugin);

        String openDate = Utilities.getOpenDate(context);
        // The first URL built saves the current time in whole seconds, and every later call reuses
        // the saved value; for example 12,345 ms gives "12".
        if (openDate == null || openDate.length() == 0) {
            openDate = String.valueOf(Math.round((new Date()).getTime() / 1000));
            Utilities.saveOpenDate(context, openDate);
        }
        builder.appendQueryParameter("open_date", openDate);

        return builder.build().toString();
    }

    public static JSONObject getCredentials(WelviToContext aContext, String userCredentials, int formatFlag, ServerRequestCallback listener) {
        Context context = aContext.getContext();
        try {
            String userId = null;
            String userPassword = null;

            // Splits only on ':', so spaces stay inside the parts: "my id:pw" gives "my id" and
            // "pw", and any third part is ignored. Without a ':' the second next() throws, the
            // catch below swallows it, and no request or callback follows.
            Scanner s = new Scanner(userCredentials);
            s.useDelimiter(":");

            userId = s.next();
            userPassword = s.next();
            s.close();

            // When offline only a log line is written, and the listener is never called.
            boolean connected = Utilities.isNetworkConnected(context);
            if (connected) {
                JsonLoader loader = new JsonLoader(
                        aContext,
                        listener,
                        formActualCredentialsUrl(
                                context,
                                formatFlag,
                                REQUEST_TYPE_CREDEDENTIALS,
                                aContext.getSdkPlugin().getName()
                        ), userId, userPassword);

                // Runs on the thread pool, so it does not queue behind the serial executor used by
                // AsyncHttpRequest.
                loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                AdsATALog.i("WARNING: No Internet Connection! WelviToSDK do not initialized.");
            }
        } catch (Exception e) {
        }
        // Always null; the result arrives only through the listener.
        return null;
    }

}
