package co.welvito.requests;

import org.json.JSONObject;

public interface ServerRequestCallback {
    void onTaskDone(JSONObject result);

    void onTaskError(String error, ServerResponseStatus status);
}
