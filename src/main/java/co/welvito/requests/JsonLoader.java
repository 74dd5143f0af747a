/*
 * Fetches a JSON object with HTTP Basic authentication and turns its "status" field into a success
 * callback or a typed error. The task is built by the full constructor. doInBackground appends ad
 * id and click id parameters, sends a body from Utilities when one is available, and parses the
 * response only for HTTP 200. Every failure in the background step becomes a null result, which
 * onPostExecute reports as an HTTP code error with statusCode.
 */
package co.welvito.requests;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import co.welvito.common.WelviToContext;
import co.welvito.common.Utilities;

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

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonLoader extends AsyncTask<String, String, JSONObject> {

    private String serviceUrl;
    private ServerRequestCallback listener;
    /**
     * Written in doInBackground and read in onPostExecute; it stays 0 if the request fails before
     * a response code arrives.
     */
    private int statusCode;
    private Context context;
    /**
     * Receives the ad id found in doInBackground and supplies the Context used to build the
     * request body.
     */
    private WelviToContext aContext = null;
    private String userId;
    private String userPassword;

    public JsonLoader() {
    }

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

    @Override
    public void onCancelled() {
        listener.onTaskError("Task was Cancelled", ServerResponseStatus.CANCELED);
        super.onCancelled();
    }

    @Override
    public JSONObject doInBackground(String... params) {
        HttpURLConnection connection = null;

        try {
            // The ad id is stored on aContext as well as appended. Both it and the click id are
            // joined with '&', so serviceUrl must already hold a query string.
            String adId = AsyncHttpRequest.getAdId(context);
            if (adId != null) {
                if (aContext != null) {
                    aContext.setAdId(adId);
                }
                serviceUrl += "&adid=" + adId;
            }

            String appToken = Utilities.getInHouseClickId(context);

            if (appToken != null && !appToken.isEmpty()) {
                serviceUrl += "&click_id=" + appToken;
            }

            URL url = new URL(serviceUrl);
            // Encodes "userId:userPassword" in the default charset, and NO_WRAP keeps a newline
            // off the header value; for example "a:b" encodes to "YTpi".
            String basicAuth = Base64.encodeToString((userId + ":" + userPassword).getBytes(), Base64.NO_WRAP);

            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestProperty("Authorization", "Basic " + basicAuth);

            String content = Utilities.getInstalledProvidersJson(aContext.getContext());
            // send data, if any
            if (content != null) {
                connection.setDoOutput(true);
                OutputStreamWriter osw = new OutputStreamWriter(connection.getOutputStream());
                osw.write(content);
                osw.close();
            }

            statusCode = connection.getResponseCode();
            Log.v("===HTTPREQUEST", "httpStatus " + statusCode);

            // A non-200 status yields null without reading the body, so onPostExecute reports
            // HTTP_CODE_ERROR with that code, e.g. "http status code: 500".
            if (statusCode != 200) {
                return null;
            }

            BufferedInputStream in = new BufferedInputStream(connection.getInputStream());

            String response = getResponseText(in);
            // A body that is not a JSON object throws JSONException, which is caught below, and
            // the task also ends with null.
            return new JSONObject(response);
        } catch (MalformedURLException e) {
        } catch (SocketTimeoutException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached after any caught exception; statusCode is still 0 unless the response code had
        // already been read.
        return null;
    }

    @Override
    public void onPostExecute(JSONObject result) {
        super.onPostExecute(result);

        if (result != null) {
            // optString gives an empty string when "status" is missing, and that falls to
            // STATUS_UNKNOWN. Example: {"status":"banned"} yields STATUS_BANNED with the message
            // "There is no data downloaded, status: banned".
            String status = result.optString("status");

            if (status.equals("ok"))
                listener.onTaskDone(result);
            else {
                ServerResponseStatus error;
                switch (status) {
                    case "banned":
                        error = ServerResponseStatus.STATUS_BANNED;
                        break;
                    case "secret mismatch":
                        error = ServerResponseStatus.STATUS_SECRET_MISMATCH;
                        break;
                    case "bundle (test) mismatch":
                        error = ServerResponseStatus.STATUS_BUNDLE_TEST_MISMATCH;
                        break;
                    case "platform (android) mismatch":
                        error = ServerResponseStatus.STATUS_PLATFORM_ANDROID_MISMATCH;
                        break;
                    case "missing app_id":
                        error = ServerResponseStatus.STATUS_MISSING_APP_ID;
                        break;
                    default:
                        error = ServerResponseStatus.STATUS_UNKNOWN;
                }
                listener.onTaskError(String.format("There is no data downloaded, status: %s", status), error);
            }
        } else {
            listener.onTaskError(String.format("There is no data downloaded, http status code: %d", statusCode), ServerResponseStatus.HTTP_CODE_ERROR);
        }
    }

    /**
     * The Context is taken from aContext here, so aContext must be non-null.
     */
    public JsonLoader(WelviToContext aContext, ServerRequestCallback listener, String serviceUrl, String userId, String userPassword) {
        this.aContext = aContext;
        this.context = aContext.getContext();
        this.serviceUrl = serviceUrl;
        this.listener = listener;
        this.userId = userId;
        this.userPassword = userPassword;
    }

}
