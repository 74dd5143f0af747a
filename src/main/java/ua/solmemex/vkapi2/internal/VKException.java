/*
 * Exception for a failed API call that keeps the method name and the VKError returned for it, and
 * uses the error's message as its own message. log() writes one ERROR entry tagged VKException,
 * shaped like "An error occurred when calling <method>: <message> [<code>]".
 */
package ua.solmemex.vkapi2.internal;

import ua.solmemex.vkapi2.internal.objects.VKError;
import ua.solmemex.vkapi2.internal.objects.VKRequestParameter;

import unnamed.LogEntry;
import unnamed.LogLevel;
import unnamed.Logger;
import unnamed.Strings;

public final class VKException extends Exception {
    public final String method;
    public final VKError error;

    /**
     * error must be non-null, because error.message is read in the super call before the fields
     * are assigned.
     */
    public VKException(String method, VKError error) {
        super(error.message);
        this.method = method;
        this.error = error;
    }

    public final void log() {
        String message = Strings.builder("An error occurred when calling ")
                .append(this.method)
                .append(": ")
                .append(this.error.message)
                .append(" [")
                .append(this.error.code)
                .append(']')
                .toString();

        Logger logger = Logger.instance;
        Logger.log(new LogEntry(LogLevel.ERROR, "VKException", message));

        Iterable<VKRequestParameter> params = this.error.requestParams;
        if (params != null) {
            for (VKRequestParameter parameter: params) {
                String key = parameter.key;
            }
        }
    }
}
