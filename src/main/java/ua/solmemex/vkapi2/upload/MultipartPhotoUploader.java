package ua.solmemex.vkapi2.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Request;

import unnamed.Callback;
import unnamed.FileRequestBody;
import unnamed.JsonUtils;
import unnamed.AdapterFactoryBuilder;
import unnamed.UserAgent;
import unnamed.ErrorHandlerKey;
import unnamed.ErrorHandler;
import unnamed.MediaTypeCompanion;
import unnamed.NoValue;
import unnamed.MultipartBuilder;
import unnamed.Launcher;
import unnamed.StringUtils;
import unnamed.MultipartRequestBody;
import unnamed.UploadTask;
import unnamed.Adapter;
import unnamed.ContentType;
import unnamed.AdapterFactory;
import unnamed.Equality;
import unnamed.MultipartParts;
import unnamed.Part;
import unnamed.GenerateAdapter;
import unnamed.Scopes;

public abstract class MultipartPhotoUploader {
    /**
     * Sends the file as the single form part "file" to url. The parsed reply goes to onOk and
     * failures go to errorCallback; the request runs in an UploadTask launched on Scopes.GLOBAL.
     */
    public static final void upload(String url, File file, Callback<? super Throwable, NoValue> errorCallback, Callback<? super MultipartImageResponse, NoValue> onOk) {
        // A fresh random boundary per request, so it is unlikely to occur inside the file bytes.
        String boundary = UUID.randomUUID().toString();
        MultipartBuilder boundaryBytes = MultipartBuilder.Companion.encode(boundary);
        ArrayList<Part> parts = new ArrayList<>();
        ContentType formType = MultipartRequestBody.FORM_TYPE;
        // The form type must be a multipart type, or the boundary-delimited body would carry a
        // wrong content type.
        if (!Equality.areEqual(formType.type, "multipart")) {
            throw new IllegalArgumentException("multipart != " + formType);
        }

        // Single form part "file"; its content type comes from the file extension
        String name = file.getName();
        // The extension is the text after the last '.', or "" when there is none. For example,
        // "cat.jpg" gives "jpg" and "README" gives "".
        ContentType fileType = MediaTypeCompanion.forExtension(StringUtils.substringAfterLast(file.getName(), '.', ""));
        FileRequestBody body = new FileRequestBody(file, fileType);
        Part part = Part.formData("file", name, body);
        parts.add(part);
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        // The body gets an immutable copy of parts, so later edits to the list cannot alter it.
        MultipartRequestBody requestBody = new MultipartRequestBody(boundaryBytes, formType, MultipartParts.immutableCopy(parts));

        Request.Builder builder = new Request.Builder();
        builder.metrica("User-Agent", UserAgent.get().userAgent.getValue());
        builder.url(url);
        builder.startapp(requestBody);
        Request request = builder.build();

        // Built on each call. It turns the server reply into a MultipartImageResponse for onOk.
        Adapter adapter = new AdapterFactory(new AdapterFactoryBuilder()).adapter(MultipartImageResponse.class);
        Thread.currentThread().getName();
        Launcher.launch(
                Scopes.GLOBAL,
                new ErrorHandler(ErrorHandlerKey.INSTANCE, errorCallback),
                0,
                new UploadTask(null, onOk, request, adapter),
                2, null);
    }

    @GenerateAdapter(generateAdapter = true)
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
            return unnamed.Equality.areEqual(hash, that.hash) && unnamed.Equality.areEqual(photo, that.photo);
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
