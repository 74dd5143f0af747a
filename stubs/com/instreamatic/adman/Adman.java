/* Stand-in for the Instreamatic Adman SDK (com.instreamatic.adman; vendor repository only): only the members the ad SDK calls; see local.adnetworks.StandIn. A site id above 0 gets a voice ad. */
package com.instreamatic.adman;

import android.content.Context;

import com.instreamatic.adman.event.AdmanEvent;
import com.instreamatic.adman.event.EventDispatcher;
import com.instreamatic.adman.voice.AdmanVoice;

import local.adnetworks.StandIn;

/** start() readies an ad and plays it; it plays to its end unless skipped. */
public class Adman implements IAdman {
    private final AdmanRequest request;
    private final EventDispatcher dispatcher = new EventDispatcher();
    private boolean playing;

    public Adman(Context context, AdmanRequest request) {
        this.request = request;
    }

    @Override
    public EventDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void bindModule(AdmanVoice module) {
    }

    private void send(final AdmanEvent.Type type) {
        for (AdmanEvent.Listener listener : dispatcher.listeners(AdmanEvent.TYPE)) {
            listener.onAdmanEvent(new AdmanEvent(type));
        }
    }

    @Override
    public void start() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (!StandIn.fills(request.siteId)) {
                    send(AdmanEvent.Type.FAILED);
                    return;
                }
                send(AdmanEvent.Type.READY);
                play();
            }
        });
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        send(AdmanEvent.Type.STARTED);
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    playing = false;
                    send(AdmanEvent.Type.COMPLETED);
                }
            }
        });
    }

    @Override
    public void skip() {
        if (playing) {
            playing = false;
            send(AdmanEvent.Type.SKIPPED);
        }
    }
}
