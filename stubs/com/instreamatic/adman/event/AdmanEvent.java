/* Stand-in for the Instreamatic Adman SDK (com.instreamatic.adman; vendor repository only): only the members the ad SDK calls; see local.adnetworks.StandIn. A site id above 0 gets a voice ad. */
package com.instreamatic.adman.event;

public class AdmanEvent {
    public enum Type { READY, STARTED, COMPLETED, SKIPPED, FAILED, NONE }

    public interface Listener {
        void onAdmanEvent(AdmanEvent event);
    }

    public static final EventType<Listener> TYPE = new EventType<>("adman");

    private final Type type;

    public AdmanEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
