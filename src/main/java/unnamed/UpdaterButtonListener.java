/*
 * Any code other than 1 only dismisses the sheet. For code 1, a background thread streams the APK
 * from the flavor data's url into a full-install PackageInstaller session, syncs it and commits
 * it. The system then reports the outcome to UpdaterReceiver by broadcast. An IOException anywhere
 * along the way shows an error instead.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;
import ua.solmemex.otautil.objects.FlavorData;
import ua.solmemex.otautil.receivers.UpdaterReceiver;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.dialogs.ota.UpdaterBottomSheet;

/**
 * The update prompt's buttons: 0 closes it; 1 closes it and installs the update: its package is
 * downloaded into an installer session whose status goes to UpdaterReceiver.
 */
public final class UpdaterButtonListener implements View.OnClickListener {
    private final int code;
    private final UpdaterBottomSheet sheet;

    public UpdaterButtonListener(int code, UpdaterBottomSheet sheet) {
        this.code = code;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        if (code == 1) {
            // Taken before the sheet is dismissed, because requireContext throws once the sheet is
            // detached. The application context outlives the sheet.
            Context context = sheet.requireContext().getApplicationContext();
            FlavorData data = sheet.data;
            // The HTTP call and the session writes block, so they run off the main thread.
            new Thread(() -> install(context, data), "OtaInstall").start();
        }
        sheet.dismiss();
    }

    private static void install(Context context, FlavorData data) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try (Response response = VKXApplication.client.newCall(new Request.Builder().url(data.apkUrl).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(id)) {
                try (OutputStream out = session.openWrite("base.apk", 0, response.body().contentLength())) {
                    response.body().source().readAll(Okio.sink(out));
                    session.fsync(out);
                } catch (IOException e) {
                    // A failed write abandons the session so it is not left half-written. The
                    // error is rethrown to the outer handler.
                    session.abandon();
                    throw e;
                }
                Intent status = new Intent(context, UpdaterReceiver.class);
                // The session id doubles as the request code, so each session gets its own
                // PendingIntent. FLAG_MUTABLE lets the installer add its status extras.
                session.commit(PendingIntent.getBroadcast(context, id, status,
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
            }
        } catch (IOException e) {
            // The catch runs on the install thread, so the error is posted to the main thread.
            new Handler(Looper.getMainLooper()).post(() -> new UpdaterReceiver().showError(context, e.getMessage()));
        }
    }
}
