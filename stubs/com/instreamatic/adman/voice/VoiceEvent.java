/* Stand-in for the Instreamatic Adman SDK (com.instreamatic.adman; vendor repository only): only the members the ad SDK calls; see local.adnetworks.StandIn. A site id above 0 gets a voice ad. */
package com.instreamatic.adman.voice;

import com.instreamatic.adman.event.EventType;

public class VoiceEvent {
    public enum Type { START, UPDATE, RESPONSE, FAIL, STOP }

    public interface Listener {
        void onVoiceEvent(VoiceEvent event);
    }

    public static final EventType<Listener> TYPE = new EventType<>("voice");

    private final Type type;
    private final String transcript;
    private final VoiceResponse response;

    public VoiceEvent(Type type, String transcript, VoiceResponse response) {
        this.type = type;
        this.transcript = transcript;
        this.response = response;
    }

    public Type getType() {
        return type;
    }

    public String getTranscript() {
        return transcript;
    }

    public VoiceResponse getResponse() {
        return response;
    }
}
