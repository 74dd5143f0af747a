/*
 * Downloads one URL to a local file on a background thread and reports the outcome to a
 * FileRequestCallback on the main thread. doInBackground records the HTTP status, streams the body
 * to the destination path only on a 200 response, and returns the File or null; onPostExecute
 * turns null into an error callback that carries that status.
 */
package co.welvito.inhouse.requests;

import android.os.AsyncTask;

import co.welvito.logger.AdsATALog;
import co.welvito.requests.ServerResponseStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class FileLoaderTask extends AsyncTask<String, String, File> {

    /**
     * Written in doInBackground and read in onPostExecute; it stays 0 if the request fails before
     * a response code is read, so the error message then says "http status code: 0".
     */
    private int mStatusCode;
    private String mSourceUrl;
    private String mDestinationPath;
    private FileRequestCallback mListener;

    public FileLoaderTask(String sourceUrl, String path, FileRequestCallback listener) {
        mSourceUrl = sourceUrl;
        mDestinationPath = path;
        mListener = listener;
    }

    @Override
    public File doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(mSourceUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            mStatusCode = urlConnection.getResponseCode();
            if (mStatusCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                try {
                    OutputStream outputStream = new FileOutputStream(mDestinationPath);
                    try {
                        // Copies in 4096-byte chunks until read returns -1; FileOutputStream
                        // overwrites any file already at the destination path.
                        byte data[] = new byte[4096];
                        int count;
                        while ((count = inputStream.read(data)) != -1) {
                            outputStream.write(data, 0, count);
                        }
                    } finally {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
                // Reached only after both streams are closed, so the returned File holds the full
                // body.
                return new File(mDestinationPath);
            } else {
                AdsATALog.e(String.format("Server returned HTTP %s %s", urlConnection.getResponseCode(), urlConnection.getResponseMessage()));
            }
        } catch (MalformedURLException e) {
            AdsATALog.e("FileLoaderTask error: " + e.getMessage());
        } catch (SocketTimeoutException e) {
            AdsATALog.e("FileLoaderTask error: " + e.getMessage());
        } catch (IOException e) {
            AdsATALog.e("FileLoaderTask error: " + e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Non-200 responses and every caught exception end here, and onPostExecute reports them as
        // HTTP_CODE_ERROR.
        return null;
    }

    @Override
    public void onPostExecute(File bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap == null) {
            mListener.onTaskError(String.format("There is no data downloaded, http status code: %d", mStatusCode), ServerResponseStatus.HTTP_CODE_ERROR);
        } else {
            mListener.onTaskDone(bitmap);
        }
    }
}
