/*
 * Keeps an animated background drawable in a TransitionView in step with the host's lifecycle. The
 * constructor installs a new BackgroundDrawable as the view's current image and bundles view,
 * drawable and a resource holder into a BackgroundState that the lifecycle callbacks then drive.
 * On start and stop, API 28 and above cancels the one static job in BackgroundJobs and launches a
 * fresh continuation on the background dispatcher, so a later transition cancels work still
 * pending from an earlier one. Older releases only flip the state's started flag.
 */
package com.samsung.android.app.music.background;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.os.Build;

import com.samsung.android.app.musiclibrary.ui.widget.TransitionView;

import unnamed.AnimatorProvider;
import unnamed.BackgroundCallback;
import unnamed.BackgroundDispatchers;
import unnamed.BackgroundDrawable;
import unnamed.BackgroundJobs;
import unnamed.BackgroundState;
import unnamed.CoroutineJob;
import unnamed.CoroutineLaunchKt;
import unnamed.LifecycleEvent;
import unnamed.LifecycleObserver;
import unnamed.OnLifecycleEvent;
import unnamed.OnStartContinuation;
import unnamed.OnStopContinuation;
import unnamed.ResourceHolder;
import unnamed.SettingsObserver;

public final class BeyondBackgroundController implements LifecycleObserver {
    public final BackgroundState backgroundState;
    public final ContentResolver contentResolver;
    public final boolean isLandscape;

    public final SettingsObserver settingsObserver;
    public int uiMode;

    public BeyondBackgroundController(final Activity activity, final TransitionView view) {
        int uiMode = activity.getResources().getConfiguration().uiMode;
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        isLandscape = (activity.getResources().getConfiguration().orientation == 2);
        ContentResolver contentResolver1 = activity.getContentResolver();
        this.contentResolver = contentResolver1;
        SettingsObserver settingsObserver1 = new SettingsObserver(this, view.getHandler(), 3);
        this.settingsObserver = settingsObserver1;

        ResourceHolder resourceHolder = new ResourceHolder();
        BackgroundDrawable backgroundDrawable = new BackgroundDrawable(activity);
        // The drawable is shown in the view before the state that references both is built.
        view.setCurrentImageDrawable(backgroundDrawable);
        backgroundState = new BackgroundState(view, backgroundDrawable, resourceHolder);
        // The listener is attached last, after backgroundState is assigned.
        backgroundDrawable.listener = new BackgroundCallback(2, this);
    }

    @OnLifecycleEvent(LifecycleEvent.ON_DESTROY)
    public final void onDestroyCalled() {
        BackgroundState state = this.backgroundState;
        if(state != null) {
            BackgroundState it = state;
            ((ValueAnimator) ((AnimatorProvider) it.animator).getAnimator()).cancel();
            ((ValueAnimator) ((AnimatorProvider) it.animator).getAnimator()).removeAllListeners();
        }

    }

    @OnLifecycleEvent(LifecycleEvent.ON_START)
    public final void onStartCalled() {
        BackgroundState state = this.backgroundState;
        if(state != null) {
            BackgroundState it = state;
            // API 28 and above hands start handling to a coroutine instead of touching the
            // animator here.
            if(Build.VERSION.SDK_INT >= 28) {
                // Cancel any pending background job and launch a new one
                CoroutineJob job = BackgroundJobs.job;
                // BackgroundJobs.job is static, so it is shared by every controller instance, not
                // just this one.
                if(job != null) {
                    job.cancel(null);
                }

                BackgroundJobs.job = CoroutineLaunchKt.launch(BackgroundDispatchers.background, null, 0, new OnStartContinuation(this, null), 3);
            } else if(!it.started) {
                it.started = true;
                if(it.paused) {
                    ((ValueAnimator) ((AnimatorProvider) it.animator).getAnimator()).resume();
                }
            }
        }

    }

    @OnLifecycleEvent(LifecycleEvent.ON_STOP)
    public final void onStopCalled() {
        BackgroundState state = this.backgroundState;
        if(state != null) {
            BackgroundState it = state;
            if(Build.VERSION.SDK_INT >= 28) {
                // Cancel any pending background job and launch a new one
                CoroutineJob job = BackgroundJobs.job;
                if(job != null) {
                    job.cancel(null);
                }

                BackgroundJobs.job = CoroutineLaunchKt.launch(BackgroundDispatchers.background, null, 0, new OnStopContinuation(this, null), 3);
            } else if(it.started) {
                it.started = false;
            }
        }

    }
}
