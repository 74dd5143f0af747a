/*
 * Uploads one local file as a multipart/form-data POST and reports the JSON reply through
 * callbacks. upload builds the request on the calling thread, then launches a coroutine in
 * GlobalScope that runs UploadTask with the request and a Moshi adapter for
 * MultipartImageResponse, so the method returns before any network work is done. errorCallback is
 * wrapped in ErrorHandler as the coroutine's exception handler, and onOk is handed to UploadTask.
 */
package ua.solmemex.vkapi2.upload;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.UUID;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonClass;
import com.squareup.moshi.Moshi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.ByteString;

import unnamed.JsonUtils;
import unnamed.UserAgent;
import unnamed.ErrorHandler;
import unnamed.UploadTask;

public abstract class MultipartPhotoUploader {
    public static final void upload(String url, File file, Function1<? super Throwable, Unit> errorCallback, Function1<? super MultipartImageResponse, Unit> onOk) {
        // A random UUID as the boundary makes it very unlikely that the delimiter occurs inside
        // the file's bytes.
        String boundary = UUID.randomUUID().toString();
        ByteString boundaryBytes = ByteString.encodeUtf8(boundary);
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        MediaType formType = MultipartBody.FORM;
        if (!formType.type().equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + formType);
        }

        // Single form part "file"; its content type comes from the file extension
        String name = file.getName();
        // The type is guessed from the name's extension. For example, "cat.jpg" gives image/jpeg,
        // and "README" gives none.
        String mimeType = URLConnection.guessContentTypeFromName(name);
        // When the name gives no type, the body gets a null media type, so the part is sent
        // without a Content-Type.
        MediaType fileType = mimeType != null ? MediaType.parse(mimeType) : null;
        RequestBody body = RequestBody.create(file, fileType);
        // The form field name "file" and the file's own name go into the part's
        // Content-Disposition.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name, body);
        parts.add(part);
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        MultipartBody requestBody = new MultipartBody.Builder(boundaryBytes.utf8()).setType(formType).addPart(parts.get(0)).build();

        Request.Builder builder = new Request.Builder();
        // The User-Agent value comes from the shared UserAgent holder.
        builder.header("User-Agent", UserAgent.get().userAgent.getValue());
        builder.url(url);
        builder.post(requestBody);
        Request request = builder.build();

        // A new Moshi instance is built on each call, and the adapter it returns decodes the reply
        // into MultipartImageResponse.
        JsonAdapter<MultipartImageResponse> adapter = new Moshi.Builder().build().adapter(MultipartImageResponse.class);
        Thread.currentThread().getName();
        // launch does not wait for the task, so the callbacks run later, off the caller's stack.
        BuildersKt.launch(
                GlobalScope.INSTANCE,
                new ErrorHandler(CoroutineExceptionHandler.Key, errorCallback),
                CoroutineStart.DEFAULT,
                new UploadTask(null, onOk, request, adapter));
    }

    @JsonClass(generateAdapter = true)
    public static final class MultipartImageResponse {
        public final String hash;
        public final String photo;

        public MultipartImageResponse(String hash, String photo) {
            this.hash = hash;
            this.photo = photo;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MultipartImageResponse)) return false;
            MultipartImageResponse that = (MultipartImageResponse) o;
            return java.util.Objects.equals(hash, that.hash) && java.util.Objects.equals(photo, that.photo);
        }

        @Override
        public int hashCode() {
            int result = hash != null ? hash.hashCode() : 0;
            result = 31 * result + (photo != null ? photo.hashCode() : 0);
            return result;
        }
        @Override
        public String toString() {
            StringBuilder sb = JsonUtils.newStringBuilder("MultipartImageResponse(hash=");
            sb.append(hash).append(", photo=");
            return JsonUtils.appendAndBuild(sb, photo, ")");
        }
    }
}
