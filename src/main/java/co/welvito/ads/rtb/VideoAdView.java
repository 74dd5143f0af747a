/*
 * Full-screen player for a VideoAd: a black frame holding a VideoView, a remaining-time label and
 * a loading spinner. Once attached to a window, it starts the first media file from the parsed
 * VAST ad. When the video is prepared, it reports start and impression once, calls adShow, starts
 * a half-second ticker and turns taps into ad clicks. The ticker updates the label and reports
 * quartile events, while completion, errors and a ten-second fallback make the ad closable.
 * onPause and onResume report pause and resume and restore the playback position, and detaching
 * stops the ticker.
 */
package co.welvito.ads.rtb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import co.welvito.logger.AdsATALog;

import java.util.Timer;
import java.util.TimerTask;

public class VideoAdView extends FrameLayout implements IAdView {
    /**
     * Wait after playback is requested before the ad becomes closable anyway, unless it already
     * reports being shown.
     */
    private static final int MAX_WAIT_LOAD_TIME_SECONDS = 10;
    private Handler mHandler;
    private VideoAd mVideoAd;
    private VideoView mVideoView;
    private TextView mVideoTimeline;
    private Timer mVideoTimer;
    private ProgressBar mProgressBar;

    /**
     * Playback position in milliseconds, saved by onPause and restored by onResume.
     */
    private int position = 0;
    /**
     * Keeps the start, impression and adShow calls to a single time if the player prepares more
     * than once.
     */
    private boolean mStartTracked = false;
    /**
     * Set by the error listener so the completion listener skips the 'complete' event.
     */
    private boolean mPlaybackFailed = false;
    /**
     * Position in milliseconds at the previous ticker run; the quartile checks compare against it
     * to detect a crossing.
     */
    public int prevPlaybackTime = 0;

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!mPlaybackFailed) {
                VASTHelper.trackEvent(mVideoAd.getVastAd(), "complete");
            }
            // Stops the ticker so no quartile events or label updates follow completion.
            if (mVideoTimer != null) {
                mVideoTimer.cancel();
                mVideoTimer = null;
            }

            if (mVideoView != null) {
                mVideoView.suspend();
                mVideoView.stopPlayback();
            }

            mVideoAd.setCanBeClosed();
        }
    };

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Runs on every preparation: the spinner is hidden and the ticker restarted, while
            // tracking and adShow happen only the first time.
            mProgressBar.setVisibility(GONE);
            if (!mStartTracked) {
                mStartTracked = true;
                VASTHelper.trackEvent(mVideoAd.getVastAd(), "start");
                mVideoAd.trackImpression();
                mVideoAd.adShow();
            }
            startTimer();

            // Taps become clicks only once the video is ready.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoAd.click();
                }
            });
        }
    };

    public VideoAdView(final Context context, final VideoAd videoAd) {
        super(context);

        // Keep reference to video ad
        mVideoAd = videoAd;
        // Bound to the main looper so the work posted in onAttachedToWindow runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        // Set 'window' color to black
        setBackgroundColor(Color.BLACK);

        // Setup VideoView
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        mVideoView = new VideoView(getContext());
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AdsATALog.e("co.welvito.ads.rtb.VideoAdView: onError: " + what + " " + extra);
                mPlaybackFailed = true;
                if (mVideoTimer != null) {
                    mVideoTimer.cancel();
                    mVideoTimer = null;
                }
                mVideoAd.setCanBeClosed();
                mVideoAd.showFailed();
                // Returning false tells VideoView the error was not handled here, so its default
                // error handling also runs.
                return false;
            }
        });
        // Add on prepared listener for starting ad when video is buffered
        mVideoView.setOnPreparedListener(onPreparedListener);
        // Add on complete listener for allowing ad to be closed
        mVideoView.setOnCompletionListener(onCompletionListener);

        // Add view
        addView(mVideoView, layoutParams);


        // Setup video timeline view
        final float scale = getResources().getDisplayMetrics().density;

        FrameLayout.LayoutParams timelineLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        timelineLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

        // 5 density-independent pixels, so at density 2.0 the label sits 10 physical pixels from
        // the left and bottom edges.
        int left = (int) (5 * scale);
        int bottom = (int) (5 * scale);
        timelineLayoutParams.setMargins(left, 0, 0, bottom);

        mVideoTimeline = new TextView(getContext());
        // Shown until the first ticker run replaces it with the remaining time.
        mVideoTimeline.setText("buffering...");
        mVideoTimeline.setTextColor(0xFF999999);

        addView(mVideoTimeline, timelineLayoutParams);

        // Setup progressBar
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBarParams.gravity = Gravity.CENTER;
        mProgressBar = new ProgressBar(getContext());
        addView(mProgressBar, progressBarParams);
    }

    /**
     * Restarting cancels any earlier ticker, so only one runs. Each Timer tick hops to the UI
     * thread through the Activity, so the context must be an Activity or the cast throws
     * ClassCastException.
     */
    private void startTimer() {
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
        }
        mVideoTimer = new Timer();
        mVideoTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoView != null) {
                            int currentPosition = mVideoView.getCurrentPosition();
                            int duration = mVideoView.getDuration();
                            // Rounds up to whole seconds: duration 20000 ms at position 5300 ms
                            // gives ceil(14.7) = 15.
                            long remaining = Math.round(Math.ceil((duration - currentPosition) / 1000.0));
                            // An event fires on the tick where the position passes a threshold
                            // since the previous tick. With duration 20000 the thresholds are
                            // 5000, 10000 and 15000, so a previous 4800 and a current 5300 report
                            // firstQuartile. The else-if chain reports at most one event per tick,
                            // the lowest threshold crossed. A tick after a backward seek reports
                            // nothing.
                            if (currentPosition >= duration / 4 && (currentPosition > prevPlaybackTime && prevPlaybackTime < duration / 4)) {
                                VASTHelper.trackEvent(mVideoAd.getVastAd(), "firstQuartile");
                            } else if (currentPosition >= duration / 2 && (currentPosition > prevPlaybackTime && prevPlaybackTime < duration / 2)) {
                                VASTHelper.trackEvent(mVideoAd.getVastAd(), "midpoint");
                            } else if (currentPosition >= duration / 4 * 3 && (currentPosition > prevPlaybackTime && prevPlaybackTime < duration / 4 * 3)) {
                                VASTHelper.trackEvent(mVideoAd.getVastAd(), "thirdQuartile");
                            }

                            prevPlaybackTime = currentPosition;
                            mVideoTimeline.setText(String.format("%s seconds remaining...", remaining));
                        }
                    }
                });
            }
        }, 500, 500);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted rather than run inline, so playback starts after the attach callback has
        // returned.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                VASTAd.Creative creative = mVideoAd.getVastAd().creative;
                VASTAd.MediaFile video = null;
                if (creative != null) {
                    if (creative.mediaFiles.size() > 0) {
                        // Only the first media file is tried. A missing creative, an empty list or
                        // a null URL reports showFailed instead.
                        video = mVideoAd.getVastAd().creative.mediaFiles.get(0);
                    }
                }

                if (video != null) {
                    if (video.url != null) {
                        if (mVideoView != null) {
                            mVideoView.setVideoURI(Uri.parse(video.url));
                            mVideoView.start();
                        } else {
                            mVideoAd.showFailed();
                        }

                        // Posted whether or not playback started. After ten seconds the ad becomes
                        // closable unless it reports being shown.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mVideoAd.isShown()) {
                                    mVideoAd.setCanBeClosed();
                                }
                            }
                        }, MAX_WAIT_LOAD_TIME_SECONDS * 1000);
                    }
                    else {
                        mVideoAd.showFailed();
                    }
                }
                else {
                    mVideoAd.showFailed();
                }
            }
        };
        mHandler.post(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the ticker from updating the label and tracking quartiles after
        // the view leaves the window.
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPause() {
        // Pause and resume are reported on every call, whether or not the video was playing.
        VASTHelper.trackEvent(mVideoAd.getVastAd(), "pause");
        if (mVideoView !=  null) {
            position = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        VASTHelper.trackEvent(mVideoAd.getVastAd(), "resume");
        if (mVideoView != null) {
            // Seeks to the position saved by onPause, which stays 0 if onPause never ran.
            mVideoView.seekTo(position);
            mVideoView.start();
        }
    }
}
