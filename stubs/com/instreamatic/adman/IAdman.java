/* Stand-in for the Instreamatic Adman SDK (com.instreamatic.adman; vendor repository only): only the members the ad SDK calls; see local.adnetworks.StandIn. A site id above 0 gets a voice ad. */
package com.instreamatic.adman;

import com.instreamatic.adman.event.EventDispatcher;
import com.instreamatic.adman.voice.AdmanVoice;

public interface IAdman {
    EventDispatcher getDispatcher();

    boolean isPlaying();

    void bindModule(AdmanVoice module);

    void start();

    void pause();

    void play();

    void skip();
}
