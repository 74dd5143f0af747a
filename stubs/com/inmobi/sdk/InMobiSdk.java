/* Stand-in for the InMobi SDK (com.inmobi, 7.x API), not on Maven Central: only the members the ad SDK calls; see local.adnetworks.StandIn. Fills a placement once the SDK was started with an account id. */
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

import org.json.JSONObject;

public final class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    public enum Gender { MALE, FEMALE }

    private static String accountId;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    public static void init(Context context, String accountId, JSONObject consentObject) {
        init(context, accountId);
    }

    /** The account the SDK was started with, null before init. */
    public static String getAccountId() {
        return accountId;
    }

    public static void setLogLevel(LogLevel level) {
    }

    public static void setAge(int age) {
    }

    public static void setLocation(Location location) {
    }

    public static void setGender(Gender gender) {
    }

    public static void setApplicationMuted(boolean muted) {
    }
}
