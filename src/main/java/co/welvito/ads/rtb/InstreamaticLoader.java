/*
 * Plays a voice-enabled audio ad through the Instreamatic SDK and turns SDK events into four
 * listener callbacks. load first checks that the SDK classes exist at runtime, that provider
 * settings are configured, and that RECORD_AUDIO is granted. It then replaces any previous Adman
 * with a new one and starts it. Results arrive later through onAdmanEvent. Completion, skip,
 * failure or no ad all release the Adman, so pause, play, skip and isPlaying return false
 * afterward until the next load.
 */
package co.welvito.ads.rtb;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import co.welvito.common.WelviToContext;
import co.welvito.common.AdProviderDTO;
import co.welvito.logger.AdsATALog;

import com.instreamatic.adman.Adman;
import com.instreamatic.adman.AdmanRequest;
import com.instreamatic.adman.IAdman;
import com.instreamatic.adman.Region;
import com.instreamatic.adman.Type;
import com.instreamatic.adman.event.AdmanEvent;
import com.instreamatic.adman.voice.AdmanVoice;
import com.instreamatic.adman.voice.VoiceEvent;

public class InstreamaticLoader implements AdmanEvent.Listener, VoiceEvent.Listener {

    private static final String TAG = "DemoAdmanVoice";

    private IAdman adman;

    public interface InstreamaticLoaderListener {
        void onLoadSuccess();

        void onAudioAdStart();

        void onAudioAdComplete();

        void onLoadFailed();
    }

    private InstreamaticLoaderListener listener;
    private WelviToContext welviToContext;

    public InstreamaticLoader(WelviToContext welviToContext, InstreamaticLoaderListener listener) {
        this.welviToContext = welviToContext;
        this.listener = listener;
    }

    private Context getContext() {
        return welviToContext.getContext();
    }

    /**
     * Removes both listeners before dropping the reference, so a released Adman can no longer call
     * back into this object. Calling it again does nothing.
     */
    public void destroy() {
        if (adman == null) {
            return;
        }
        adman.getDispatcher().removeListener(AdmanEvent.TYPE, this);
        adman.getDispatcher().removeListener(VoiceEvent.TYPE, this);
        adman = null;
    }

    public boolean isPlaying() {
        if (adman == null) {
            return false;
        }
        return adman.isPlaying();
    }

    /**
     * Returns false without side effects when any check fails. True only means the request
     * started; success or failure comes through the listener.
     */
    public boolean load() {
        try {
            // Looking up the classes by name lets the host app leave the SDK out, in which case
            // this returns false instead of failing when classes are linked.
            Class.forName("com.instreamatic.adman.Adman");
            Class.forName("com.instreamatic.adman.voice.AdmanVoice");
        } catch (ClassNotFoundException e) {
            return false;
        }

        AdProviderDTO adProviderDTO = welviToContext.getProvider("Instreamatic", "audio");
        if (adProviderDTO == null) {
            return false;
        }

        Context context = getContext();
        if (context == null) {
            return false;
        }

        String packageName = context
                .getApplicationContext()
                .getPackageName();
        PackageManager packageManager = null;

        try {
            packageManager = context.getPackageManager();
        } catch (Throwable t) {
            AdsATALog.e("InstreamaticLoader load error: " + t.getMessage());
        }

        if (packageManager == null) {
            return false;
        }
        int permState = packageManager.checkPermission(Manifest.permission.RECORD_AUDIO, packageName);
        if (permState != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // appId is parsed as the site id. appKey is parsed as an index into Region.values(), so
        // "0" picks the first region. A non-numeric value throws NumberFormatException, and an
        // index outside the enum throws ArrayIndexOutOfBoundsException.
        AdmanRequest request = new AdmanRequest.Builder()
                .setSiteId(Integer.parseInt(adProviderDTO.getAppId()))
                .setRegion(Region.values()[Integer.parseInt(adProviderDTO.getAppKey())])
                .setType(Type.VOICE)
                .build();

        // Releases any earlier Adman first so that two instances never send events to this
        // listener.
        destroy();
        adman = new Adman(getContext(), request);
        adman.bindModule(new AdmanVoice(getContext()));

        adman.getDispatcher().addListener(AdmanEvent.TYPE, this);
        adman.getDispatcher().addListener(VoiceEvent.TYPE, this);

        adman.start();
        return true;
    }

    @Override
    public void onAdmanEvent(AdmanEvent event) {
        // Event types not listed are ignored. The terminal cases release the Adman before
        // notifying, so the listener already sees isPlaying return false.
        switch (event.getType()) {
            case READY:
                if (listener != null)
                    listener.onLoadSuccess();

                break;
            case STARTED:
                if (listener != null)
                    listener.onAudioAdStart();
                break;

            case COMPLETED:
            case SKIPPED:
                destroy();
                if (listener != null)
                    listener.onAudioAdComplete();
                break;

            case FAILED:
            case NONE:
                destroy();
                if (listener != null)
                    listener.onLoadFailed();
                break;
        }
    }

    @Override
    public void onVoiceEvent(VoiceEvent event) {
        // Used only for debug logging; voice events do not reach the listener.
        switch (event.getType()) {
            case UPDATE:
                Log.d(TAG, "onVoiceEvent: " + event.getType().name() + " -- " + event.getTranscript());
                break;
            case RESPONSE:
                Log.d(TAG, "onVoiceEvent: " + event.getType().name() + " -- " + event.getResponse().action);
                break;

            default:
                Log.d(TAG, "onVoiceEvent: " + event.getType().name());
                break;
        }
    }

    public boolean pause() {
        if (adman == null) {
            return false;
        }
        adman.pause();
        return true;
    }

    public boolean play() {
        if (adman == null) {
            return false;
        }
        adman.play();
        return true;
    }

    public boolean skip() {
        if (adman == null) {
            return false;
        }
        adman.skip();
        return true;
    }

}
