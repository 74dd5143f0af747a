/*
 * Queues log payloads in a local SQLite table and uploads them in batches. save inserts each
 * payload as a row on a background thread and then tries a resend. tryResendRequest gathers rows
 * until at least LIMIT_TO_SEND entries are collected, deletes those rows, and sends the merged
 * JSON array with PUT to the first row's url. A failed upload is written back as one row without
 * starting another send, and isRetryInProgress keeps one batch in flight at a time. With no
 * database, payloads are uploaded directly.
 */
package co.welvito.logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import co.welvito.requests.AsyncHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class LogUploader {
    private Context context;
    private SQLiteDatabase db;
    private DBHelper dbHelper;
    /**
     * Set when a batch starts, and cleared only when there is nothing to send or the upload ends
     * either way. While it is set, further resend attempts return at once.
     */
    private boolean isRetryInProgress;

    /**
     * Serves both as the row limit of one query and as the number of entries a batch needs before
     * it is sent.
     */
    private static final int LIMIT_TO_SEND = 50;

    private static LogUploader uploader;

    /**
     * If the database cannot be opened, the error is logged and db stays null. That switches save
     * to direct upload and makes the queue methods do nothing.
     */
    public LogUploader(Context context) {
        this.context = context;
        dbHelper = new DBHelper(this.context);
        try {
            db = dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            AdsATALog.e("WelviToSDK Log: " + e.getMessage(), e);
        }
    }

    /**
     * The first call's context is kept; later calls return the same instance whatever context they
     * pass.
     */
    public static LogUploader getInstance(Context context) {
        if ( uploader == null ) {
            uploader = new LogUploader(context);
        }
        return uploader;
    }

    /**
     * send is false when a failed upload is re-queued, so a failure does not immediately start
     * another resend.
     */
    private void saveRequest(final String method, final String url, final String content, final boolean send) {
        if (db == null) {
            return;
        }

        synchronized (db) {
            doInBackground(new Runnable() {
                @Override
                public void run() {
                    ContentValues cv = new ContentValues();
                    cv.put(DBHelper.FIELD_METHOD, method);
                    cv.put(DBHelper.FIELD_URL, url);
                    cv.put(DBHelper.FIELD_CONTENT, content);

                    db.insert(DBHelper.TABLE_LOG, null, cv);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (send)
                        tryResendRequest();
                }
            });
        }
    }

    /**
     * action runs on the thread pool, and callbackAction runs afterwards on the UI thread in
     * onPostExecute, so it sees everything action wrote.
     */
    private void doInBackground(final Runnable action, final Runnable callbackAction) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                action.run();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                if ( callbackAction != null ) {
                    callbackAction.run();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void tryResendRequest() {
        if (isRetryInProgress) return;
        if (db == null) return;

        isRetryInProgress = true;

        synchronized (db) {
            // Filled by the background step and read by the callback; an empty map means there is
            // no upload.
            final Map<String, String> request = new HashMap<String, String>();
            doInBackground(new Runnable() {
                @Override
                public void run() {
                    JSONArray arrayAll = new JSONArray();
                    ArrayList<String> rowsToDel = new ArrayList<String>();
                    String method = null;
                    String url = null;

                    Cursor cursor = db.query(DBHelper.TABLE_LOG, null, null, null, null, null, null, String.valueOf(LIMIT_TO_SEND));
                    try {

                        // method and url are taken from the first row only, and every entry in the
                        // batch is sent to that url.
                        while (cursor.moveToNext()) {
                            if (method == null)
                                method = cursor.getString(cursor.getColumnIndex(DBHelper.FIELD_METHOD));

                            if (url == null)
                                url = cursor.getString(cursor.getColumnIndex(DBHelper.FIELD_URL));

                            try {
                                // Each row's content must be a JSON array. A row that does not
                                // parse is logged and not marked for deletion, so it stays in the
                                // table.
                                JSONArray array = new JSONArray(cursor.getString(cursor.getColumnIndex(DBHelper.FIELD_CONTENT)));
                                for(int i = 0; i < array.length(); i++) {
                                    arrayAll.put(array.get(i));
                                }
                                // Example: rows holding 20, 20 and 15 entries give 55 after the
                                // third row, so the loop stops. All three rows, whose entries are
                                // all sent, are marked for deletion.
                                rowsToDel.add(cursor.getString(cursor.getColumnIndex(DBHelper.FIELD_ID)));
                                if (arrayAll.length() >= LIMIT_TO_SEND )
                                    break;
                            } catch (JSONException e) {
                                AdsATALog.e("WelviToSDK Log: " + e.getMessage(), e);
                            }
                        }
                    } catch (Exception e) {
                        AdsATALog.e("WelviToSDK Log: " + e.getMessage(), e);
                    } finally {
                        cursor.close();
                    }

                    // With fewer than LIMIT_TO_SEND entries, nothing is deleted or sent. The rows
                    // wait until later saves raise the total, and the empty map clears the flag in
                    // the callback.
                    if (arrayAll.length() < LIMIT_TO_SEND)
                        return;

                    if ( arrayAll.length() > 0 ) {
                        // Rows are deleted before the upload; if it fails, the payload returns as
                        // a single new row through saveRequest.
                        for (String id : rowsToDel) {
                            db.delete(DBHelper.TABLE_LOG, DBHelper.FIELD_ID + "=?", new String[]{id});
                        }

                        request.put("method", method);
                        request.put("url", url);
                        request.put("content", arrayAll.toString());
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if ( request.size() > 0 )
                        upload(request.get("method"), request.get("url"),request.get("content"));
                    else
                        isRetryInProgress = false;
                }
            });
        }
    }

    private void upload(final String method, final String url, final String content) {
        // The request always goes out as PUT. method is only carried along so that a failed
        // payload can be saved again with it.
        AsyncHttpRequest.executeRequest("PUT", url, content, new AsyncHttpRequest.ResponseHandler() {
            @Override
            public void onError(int statusCode, String response, String message) {
                isRetryInProgress = false;
                AdsATALog.d(String.format("WelviToSDK Log send error: %s %s", statusCode, response));
                // When db is null, saveRequest returns at once, so a failed direct upload is not
                // kept.
                saveRequest(method, url, content, false);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                isRetryInProgress = false;
                AdsATALog.d("WelviToSDK Log was sent: " + statusCode);
            }
        });
    }

    public class DBHelper extends SQLiteOpenHelper {
        public static final String TABLE_LOG = "log";
        public static final String FIELD_ID = "id";
        public static final String FIELD_METHOD = "method";
        public static final String FIELD_URL = "url";
        public static final String FIELD_CONTENT = "content";

        public static final int DB_VERSION = 1;

        public DBHelper(Context context) {
            super(context, "WelviToLog", null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // One row per saved payload; content holds the JSON array string that tryResendRequest
            // merges.
            db.execSQL("create table " + TABLE_LOG + " ("
                    + FIELD_ID + " integer primary key autoincrement,"
                    + FIELD_METHOD + " text,"
                    + FIELD_URL + " text,"
                    + FIELD_CONTENT + " text" + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public void save(String method, String url, String content) {
        if (db == null) {
            AdsATALog.d("WelviToSDK Log upload start");
            upload(method, url, content);
        } else {
            AdsATALog.d("WelviToSDK Log was added to queue");
            saveRequest(method, url, content, true);
        }
    }
}
