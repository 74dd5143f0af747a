/*
 * Runs one HTTP request off the main thread and hands its status code and body to a
 * ResponseHandler. The static executeRequest overloads fill in defaults (GET, no headers, no body,
 * no context), build a task and queue it on the shared serial executor, so requests run one after
 * another in submission order. doInBackground records statusCode and reads the body, falling back
 * to the error stream. onPostExecute then calls onSuccess for exactly 200 and onError for anything
 * else, so statusCode is the state carried from the background step to the main-thread callback.
 */
package co.welvito.requests;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import co.welvito.logger.AdsATALog;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

public class AsyncHttpRequest extends AsyncTask<String, String, String> {

    private ResponseHandler listener;
    private String method;
    private String serviceUrl;
    private Map<String, String> headers;
    private String content;
    /**
     * Set in doInBackground once the server answers; it stays 0 when the request fails earlier, so
     * the callbacks then receive 0.
     */
    private int statusCode;
    /**
     * Only when this is non-null does doInBackground look up an ad id and append it to the URL.
     */
    private Context context = null;

    public static final String POST = "POST";
    public static final String GET = "GET";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";

    public interface ResponseHandler {

        public void onSuccess(int httpStatusCode, String response);

        public void onError(int httpStatusCode, String error_description, String message);
    }

    /**
     * AsyncTask calls this instead of onPostExecute after cancellation, so the handler still gets
     * one onError, with whatever statusCode was recorded (0 if none).
     */
    @Override
    public void onCancelled() {
        listener.onError(statusCode, "Task was Cancelled", "");
        super.onCancelled();
    }

    /**
     * Returns null when Play services are unusable; otherwise it starts from the Settings.Secure
     * ANDROID_ID and replaces it with the advertising id when one is returned. Any failure in that
     * lookup is swallowed, which leaves the ANDROID_ID value. The lookup blocks, and here it is
     * only called from background work.
     */
    public static String getAdId(Context context) {
        if (!isGooglePlayServicesAvailable(context)) {
            return null;
        }

        String advertisingId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (idInfo != null) {
                advertisingId = idInfo.getId();
            }
        } catch (Throwable e) {
        }

        return advertisingId;
    }

    /**
     * True only for ConnectionResult.SUCCESS; any other status, such as services missing or
     * needing an update, gives false.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    public static void executeRequest(String requestUrl, ResponseHandler listener) {
        executeRequest(GET, requestUrl, null, listener);
    }

    public static void executeRequest(String method, String requestUrl, String content, ResponseHandler listener) {
        executeRequest(method, requestUrl, null, content, listener);
    }

    public static void executeRequest(String method, String requestUrl, Map<String, String> headers, String content, ResponseHandler listener) {
        AdsATALog.d("AsyncHttpRequest executeRequest");
        AsyncHttpRequest request = new AsyncHttpRequest(method, requestUrl, headers, content, listener);
        startRequest(request);
    }

    /**
     * This is the only overload that passes a Context, and so the only one that gets the ad id
     * appended.
     */
    public static void executeRequest(Context context, String method, String requestUrl, Map<String, String> headers, String content, ResponseHandler listener) {
        AdsATALog.d("AsyncHttpRequest executeRequest");
        AsyncHttpRequest request = new AsyncHttpRequest(method, requestUrl, headers, content, context, listener);
        startRequest(request);
    }

    /**
     * SERIAL_EXECUTOR is shared by every AsyncTask in the process, so each request waits behind
     * all earlier serially run tasks.
     */
    private static void startRequest(AsyncHttpRequest request) {
        request.executeOnExecutor(SERIAL_EXECUTOR);
    }

    private AsyncHttpRequest(String method, String url, Map<String, String> headers, String content, ResponseHandler listener) {
        this.method = method;
        this.serviceUrl = url;
        this.headers = headers;
        this.content = content;
        this.listener = listener;
    }

    private AsyncHttpRequest(String method, String url, Map<String, String> headers, String content, Context context, ResponseHandler listener) {
        this.method = method;
        this.serviceUrl = url;
        this.headers = headers;
        this.content = content;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public String doInBackground(String... params) {
        AdsATALog.d("AsyncHttpRequest doInBackground");
        HttpURLConnection connection = null;
        String response = null;

        try {
            // The ad id is joined with '&', so serviceUrl must already carry a query string.
            if (context != null) {
                String adId = getAdId(context);
                if (adId != null)
                    serviceUrl += "&adid=" + adId;
            }
            URL url = new URL(serviceUrl);

            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);

            // add headers, if any
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }

            // send content, if any
            if (content != null) {
                connection.setDoOutput(true);
                OutputStreamWriter osw = new OutputStreamWriter(connection.getOutputStream());
                osw.write(content);
                // Closing the writer flushes the body, and it must happen before getResponseCode,
                // which completes the request.
                osw.close();
            }

            // Read the status before the body: getInputStream throws for error statuses such as
            // 404, and the error body is then read from the error stream.
            statusCode = connection.getResponseCode();
            Log.v("===HTTPREQUEST", "httpStatus " + statusCode);


            InputStream in = new BufferedInputStream(connection.getInputStream());
            response = getResponseText(in);

        } catch (MalformedURLException e) {
            // Failures before a status is read leave statusCode at 0, so onPostExecute reports
            // onError(0, "HTTP 0", exception text).
            Log.e("===HTTPREQUEST", "Malformed URL: " + serviceUrl, e);
            response = e.toString();
        } catch (SocketTimeoutException e) {
            Log.e("===HTTPREQUEST", "Request timed out", e);
            response = e.toString();
        } catch (IOException e) {
            Log.e("===HTTPREQUEST", "Request failed", e);
            // Error statuses land here because getInputStream throws for them, and the error body
            // must be read before the finally block disconnects. Example: a 404 whose body is "not
            // found" reaches onError(404, "HTTP 404", "not found").
            InputStream err = connection != null ? connection.getErrorStream() : null;
            response = err != null ? getResponseText(err) : e.toString();
        } catch (Throwable ex) {
            Log.e("===HTTPREQUEST", "Request failed", ex);
            response = ex.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Joins all lines with their terminators dropped, decoding with the platform default charset,
     * so "a\nb" becomes "ab". An IOException ends reading quietly and returns the text read so
     * far.
     */
    private static String getResponseText(InputStream inStream) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inStream));
            try {
                String lineData = null;
                while ((lineData = bufferedReader.readLine()) != null) {
                    sb.append(lineData);
                }
            } finally {
                bufferedReader.close();
            }
        } catch (IOException e) {
        }
        return sb.toString();
    }

    /**
     * Runs on the main thread. Only 200 counts as success, so a 201 or 204 goes to onError with
     * "HTTP 201" or "HTTP 204" and the body as the message.
     */
    @Override
    public void onPostExecute(String result) {
        if (statusCode == 200) {
            listener.onSuccess(statusCode, result);
        } else {
            listener.onError(statusCode, "HTTP " + statusCode, result);
        }
    }
}
