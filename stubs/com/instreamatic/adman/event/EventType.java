/* Stand-in for the Instreamatic Adman SDK (com.instreamatic.adman; vendor repository only): only the members the ad SDK calls; see local.adnetworks.StandIn. A site id above 0 gets a voice ad. */
package com.instreamatic.adman.event;

/** Names one kind of event and the listener type that receives it. */
public final class EventType<L> {
    private final String name;

    public EventType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
