package ua.solmemex.vkx;

import android.app.Application;
import android.content.Context;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import okhttp3.OkHttpClient;

/**
 * The application: holds the app context and the shared HTTP client for code that has no context
 * of its own.
 */
public class VKXApplication extends Application {

    public static VKXApplication instance;

    public static final OkHttpClient client = new OkHttpClient();

    /** Reads and writes the API's JSON: in-tree adapters first, then reflection for the other models. */
    public static final Moshi jsonFactory = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
