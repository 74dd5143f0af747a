/*
 * Sends a file to a given URL as a multipart form POST, with the network call run on a background
 * dispatcher and the result delivered through a coroutine continuation. Subclasses fix the four
 * type parameters and supply the adapter for their HashObject result. Each uploader builds one
 * OkHttpClient and reuses it for every upload it makes.
 */
package ua.solmemex.vkapi2.upload;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import unnamed.AppSettings;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineHelpers;
import unnamed.DataClassText;
import unnamed.JsonModel;
import unnamed.JsonTypeAdapter;
import unnamed.ObjectChecks;
import unnamed.SettingKey;
import unnamed.StringHelpers;
import unnamed.SuspendContinuation;
import unnamed.UploadRequestBlock;
import unnamed.UserAgentProvider;

public abstract class BaseDataUploader<In, Params, HashObject, Out> {
   public final OkHttpClient client;

   public BaseDataUploader() {
      // A zero value disables the respective timeout.
      this.client = (new OkHttpClient.Builder()).callTimeout(0L, TimeUnit.MILLISECONDS).connectTimeout(0L, TimeUnit.MILLISECONDS).writeTimeout(0L, TimeUnit.MILLISECONDS).readTimeout(0L, TimeUnit.MILLISECONDS).build();
   }

   /**
    * Subclasses return the adapter for their own HashObject, which is the type upload hands back
    * through its continuation.
    */
   public abstract JsonTypeAdapter<HashObject> hashAdapter();

   public final Object upload(String url, File file, SuspendContinuation<? super HashObject> continuation) {
      MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
      bodyBuilder.setType(MultipartBody.FORM);
      String fileName = file.getName();
      RequestBody.Companion requestBodies = RequestBody.Companion;
      MediaType.Companion mediaTypes = MediaType.Companion;
      // The form part is named "file" and keeps the file's own name. Its media type string is the
      // text after the last '.' in the name, or an empty string when the name has no dot.
      bodyBuilder.addFormDataPart("file", fileName, requestBodies.create(file, mediaTypes.parse(StringHelpers.substringAfterLast(file.getName(), '.', ""))));
      MultipartBody body = bodyBuilder.build();
      Request.Builder requestBuilder = new Request.Builder();
      String userAgent;
      // The User-Agent follows the LOGIN_IOS setting, read afresh on each call: the iOS value is
      // used when the setting is enabled, and the default value otherwise.
      if (AppSettings.INSTANCE.isEnabled(SettingKey.LOGIN_IOS)) {
         UserAgentProvider provider = UserAgentProvider.INSTANCE;
         userAgent = UserAgentProvider.getConfig().iosUserAgent.getValue();
      } else {
         UserAgentProvider provider = UserAgentProvider.INSTANCE;
         userAgent = UserAgentProvider.getConfig().defaultUserAgent.getValue();
      }

      requestBuilder.header("User-Agent", userAgent);
      requestBuilder.url(url);
      requestBuilder.post(body);
      Request request = requestBuilder.build();
      // Only the request is built on the calling thread. It is passed with this uploader to
      // UploadRequestBlock, which withContext runs on the BACKGROUND dispatcher, and the outcome
      // reaches the caller through the continuation.
      return CoroutineHelpers.withContext(CoroutineDispatchers.BACKGROUND, new UploadRequestBlock(this, request, null), continuation);
   }

   /**
    * Holds one upload URL. equals compares it, hashCode is its hash, and toString prints it as
    * UploadUrlResult(upload_url=...).
    */
   @JsonModel(
      generateAdapter = true
   )
   public static final class UploadUrlResult {
      public final String uploadUrl;

      public UploadUrlResult(String uploadUrl) {
         this.uploadUrl = uploadUrl;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof BaseDataUploader.UploadUrlResult)) {
            return false;
         } else {
            BaseDataUploader.UploadUrlResult result = (BaseDataUploader.UploadUrlResult)other;
            return ObjectChecks.areEqual(this.uploadUrl, result.uploadUrl);
         }
      }

      @Override
      public int hashCode() {
         return this.uploadUrl.hashCode();
      }

      @Override
      public String toString() {
         StringBuilder builder = DataClassText.newBuilder("UploadUrlResult(upload_url=");
         return DataClassText.appendStringAndClose(builder, this.uploadUrl, ')');
      }
   }
}
