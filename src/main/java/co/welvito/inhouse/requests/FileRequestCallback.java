/*
 * Receives the result of a file download: the file, or an error with its status.
 */
package co.welvito.inhouse.requests;

import co.welvito.requests.ServerResponseStatus;

import java.io.File;

public interface FileRequestCallback {
    void onTaskDone(File file);

    void onTaskError(String error, ServerResponseStatus status);
}
