/*
 * Shows the playback queue in a RecyclerView and keeps it in step with PlaybackHub. onCreateView
 * inflates the layout and posts the setup of the layout manager, adapter and queue label to the
 * main-looper handler. onViewCreated registers the fragment as a PlaybackHub listener, and
 * onDestroy removes it. The queue, state and track callbacks post their work to the same handler,
 * so it runs on the main thread after that setup. queueTracks and the adapter's tracks are kept as
 * the same list, so an index found by scrollToCurrentTrack matches an adapter row.
 */
package ua.solmemex.vkxreborn.nowplaying.classic.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.R;
import ua.solmemex.vkx.service.ModernMediaPlaybackService;

import kotlin.jvm.internal.Intrinsics;
import unnamed.AudioAdapter;
import unnamed.DeviceInfo;
import unnamed.EmptyPlaceholder;
import unnamed.FeatureFlags;
import unnamed.NowPlayingCallbacks;
import unnamed.PlaybackEvent;
import unnamed.PlaybackHub;
import unnamed.PlaybackState;
import unnamed.QueueEvent;
import unnamed.QueueTextFormatter;
import unnamed.TrackInfo;
import unnamed.TrackSource;

public final class ClassicNPQueueFragment extends Fragment implements NowPlayingCallbacks {
    /**
     * onCreateView and the callbacks post their UI work here, so it runs on the main thread in the
     * order it was posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts as the EmptyPlaceholder list rather than null, so scrollToCurrentTrack can call
     * indexOf before any queue arrives.
     */
    public List<AudioTrack> queueTracks = EmptyPlaceholder.INSTANCE;
    /**
     * Both this and linearLayoutManager stay null until the runnable posted by onCreateView runs;
     * requireAdapter throws in that gap, while scrollToCurrentTrack just returns.
     */
    public AudioAdapter adapter;
    public LinearLayoutManager linearLayoutManager;

    // Returns the adapter, or throws if it has not been created yet.
    public static final AudioAdapter requireAdapter(ClassicNPQueueFragment fragment) {
        AudioAdapter audioAdapter = fragment.adapter;
        if (audioAdapter != null) {
            return audioAdapter;
        } else {
            // throwUninitializedProperty always throws, so the throw null after it is never
            // reached and only ends the method for Java's return check.
            Intrinsics.throwUninitializedProperty("adapter");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlaybackHub hub = PlaybackHub.INSTANCE;
        // Removes the fragment from the listener set that onViewCreated added it to, so the hub
        // stops calling into it.
        PlaybackHub.listeners.remove(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * These playback, time, progress, queue-event and reset callbacks do nothing here; the queue
     * reacts only to queue updates, state changes and track changes.
     */
    @Override
    public void onPlaybackEvent(PlaybackEvent playbackEvent) {

    }

    @Override
    public void onTimeUpdate(long l, long l1) {

    }

    @Override
    public void onProgressChanged(int i, int i1) {

    }

    @Override
    public void onQueueEvent(QueueEvent queueEvent) {

    }

    @Override
    public void onQueueUpdated(List<AudioTrack> tracks, TrackInfo queueInfo) {
        // All of the update runs as one posted task, so the list swap, adapter refresh, scroll and
        // label change happen together on the main thread.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                List<AudioTrack> queue;
                // The same list goes to both the field and the adapter, so indexOf positions used
                // for scrolling line up with adapter rows.
                queueTracks = queue = tracks;
                AudioAdapter audioAdapter = requireAdapter(ClassicNPQueueFragment.this);
                audioAdapter.tracks = queue;
                audioAdapter.notifyDataSetChanged();
                scrollToCurrentTrack();
                // The view can be gone when the task runs, because the listener stays registered
                // until onDestroy; the label update is then skipped.
                View view = ClassicNPQueueFragment.this.getView();
                if (view != null) {
                    view.invalidate();
                    TextView queueInfoView = view.findViewById(R.id.queue_info);
                    queueInfoView.setText(QueueTextFormatter.format(queueInfo));
                }
            }
        });
    }

    @Override
    public void onPlaybackReset() {

    }

    @Override
    public void onPlaybackStateChanged(final PlaybackState playbackState) {
        // IDLE is ignored; for any other state the posted task refreshes the current track's row
        // and needs PlaybackHub.currentTrack to be non-null when it runs, throwing otherwise.
        if (playbackState != PlaybackState.IDLE) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    final AudioAdapter audioAdapter = requireAdapter(ClassicNPQueueFragment.this);
                    PlaybackHub hub = PlaybackHub.INSTANCE;
                    AudioTrack currentTrack = PlaybackHub.currentTrack;
                    if (currentTrack != null) {
                        audioAdapter.refreshTrack(currentTrack);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            });
        }
    }

    @Override
    public void onTrackChanged(final AudioTrack previous, AudioTrack audioTrack) {
        // A null new track is ignored; otherwise the adapter gets both the previous and the new
        // track, and the list then scrolls to the new current track.
        if (audioTrack != null) {
            handler.post((new Runnable() {
                @Override
                public final void run() {
                    requireAdapter(ClassicNPQueueFragment.this).switchTrack(previous, audioTrack);
                    scrollToCurrentTrack();
                }
            }));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PlaybackHub.INSTANCE.addListener(this);
        // On first creation the setup posted in onCreateView has not run yet, so
        // linearLayoutManager is still null and this call returns early.
        scrollToCurrentTrack();
    }

    /**
     * Scrolls to the hub's current track, found in queueTracks by indexOf, which gives -1 when the
     * track is not in the list. It does nothing when there is no current track or no layout
     * manager yet.
     */
    public final void scrollToCurrentTrack() {
        PlaybackHub hub = PlaybackHub.INSTANCE;
        AudioTrack currentTrack = PlaybackHub.currentTrack;
        if (currentTrack != null) {
            List<AudioTrack> tracks = queueTracks;
            hub = PlaybackHub.INSTANCE;
            int position = tracks.indexOf(PlaybackHub.currentTrack);
            LinearLayoutManager layoutManager = linearLayoutManager;
            if (layoutManager == null) {
                return;
            }

            layoutManager = linearLayoutManager;
            if (layoutManager != null) {
                layoutManager.scrollToPosition(position);
            } else {
                Intrinsics.throwUninitializedProperty("linearLayoutManager");
                throw null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.np_queue_page, container, false);
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                // keepTextColor is false only when DeviceInfo's value is 5 and the flag is
                // enabled. For example, value 5 with the flag on colors the next label opaque
                // black (0xFF000000), while value 4 keeps its color; the same boolean goes into
                // the adapter.
                final boolean keepTextColor = DeviceInfo.INSTANCE.getValue() != 5 || !FeatureFlags.INSTANCE.isEnabled();
                if (!keepTextColor) {
                    TextView nextView = rootView.findViewById(R.id.next);
                    nextView.setTextColor(-16777216);
                }

                linearLayoutManager = new LinearLayoutManager(getContext());
                List<AudioTrack> queue = PlaybackHub.queue;
                List<AudioTrack> tracks;
                // The hub's queue can be null, for example before anything is queued, so the empty
                // placeholder list is used instead.
                if (queue != null) {
                    tracks = queue;
                } else {
                    tracks = EmptyPlaceholder.INSTANCE;
                }

                queueTracks = tracks;
                // The adapter receives the queueTracks list itself, so later swaps in
                // onQueueUpdated keep both references equal.
                adapter = new AudioAdapter(queueTracks, new TrackInfo(TrackSource.GLOBAL, null, null, 6), keepTextColor, false, true, false, false, false, false, true, 360);
                RecyclerView recyclerView = rootView.findViewById(R.id.queue);
                LinearLayoutManager layoutManager = linearLayoutManager;
                if (layoutManager == null) {
                    Intrinsics.throwUninitializedProperty("linearLayoutManager");
                    throw null;
                }

                recyclerView.setLayoutManager(layoutManager);
                ((RecyclerView) rootView.findViewById(R.id.queue)).setHasFixedSize(true);
                RecyclerView queueView = rootView.findViewById(R.id.queue);
                RecyclerView.Adapter queueAdapter = requireAdapter(ClassicNPQueueFragment.this);
                queueView.setAdapter(queueAdapter);
                queueView = rootView.findViewById(R.id.queue);
                queueView.setNestedScrollingEnabled(false);
                TrackInfo trackInfo;
                PlaybackHub hub = PlaybackHub.INSTANCE;
                ModernMediaPlaybackService service = PlaybackHub.service;
                // The queue label is set only when the service exists and has queue info;
                // otherwise it keeps its layout text until onQueueUpdated sets it.
                if (service != null) {
                    trackInfo = service.queueInfo;
                } else {
                    trackInfo = null;
                }

                if (trackInfo != null) {
                    TextView queueInfoView = rootView.findViewById(R.id.queue_info);
                    queueInfoView.setText(QueueTextFormatter.format(trackInfo));
                }

            }
        });
        return rootView;
    }
}
