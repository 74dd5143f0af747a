package co.welvito;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import co.welvito.adbanner.WelviToBanner;
import co.welvito.init.WelviTo;
import co.welvito.interstitialads.WelviToListenerAdapter;
import co.welvito.logger.LogUploader;
import local.welvito.AdServer;

import org.robolectric.RuntimeEnvironment;

/** Shared by the ad SDK tests: the stand-in server, a fresh SDK, Play services, waiting. */
public final class SdkTestSupport {
    public static final String KEY = "demo:s3cret";

    private SdkTestSupport() {
    }

    /** Starts the stand-in ad server and points the SDK at it. */
    public static AdServer startServer() throws Exception {
        AdServer server = new AdServer();
        System.setProperty("welvito.server", server.baseUrl());
        return server;
    }

    /** Forgets the SDK state a previous test left in static fields, and installs Play services. */
    public static void freshSdk() throws Exception {
        setStatic(WelviTo.class, "instance", null);
        setStatic(LogUploader.class, "uploader", null);
        WelviToListenerAdapter.instance = null;
        WelviToBanner.isBannerAvailable = false;
        WelviTo.setTestMode(false);
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionName = "19.0.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until [done] holds, or fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for [millis] ms. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
