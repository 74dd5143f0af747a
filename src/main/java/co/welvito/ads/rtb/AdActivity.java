/*
 * Hosts one InterstitialAd full screen. startActivity parks the ad in a static field and launches
 * the activity; onCreate takes it out once, builds a frame holding the ad's view and a close
 * button at the top end, and registers for the ad's can-be-closed callback. The button and the
 * back key close the ad only once it allows it; closing unregisters, closes the ad and finishes.
 * Pause and resume reach the ad view when it implements IAdView.
 */
package co.welvito.ads.rtb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import co.welvito.adcelrtb.R;

/**
 * Shows one InterstitialAd full screen; the close button appears once the ad can be closed.
 */
public class AdActivity extends Activity implements InterstitialAd.OnAdCanBeClosed {
    // An Intent cannot carry the ad object, so it waits here for the activity.
    private static InterstitialAd sPendingAd;

    private InterstitialAd mAd;
    private View mAdView;
    private Button mCloseButton;

    public static void startActivity(Context context, InterstitialAd ad) {
        // Holds one ad only: a second call before the activity is created replaces the first.
        sPendingAd = ad;
        Intent intent = new Intent(context, AdActivity.class);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAd = sPendingAd;
        // Cleared at once, so a recreated activity finds no ad and finishes instead of showing the
        // same ad again.
        sPendingAd = null;
        if (mAd == null) {
            finish();
            return;
        }
        setRequestedOrientation(mAd.getScreenOrientation());

        FrameLayout root = new FrameLayout(this);
        mAdView = mAd.createView();
        root.addView(mAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mCloseButton = new Button(this);
        mCloseButton.setId(R.id.welvito_ad_close);
        mCloseButton.setText(R.string.welvito_ad_close);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mCloseButton.setVisibility(mAd.canBeClosed() ? View.VISIBLE : View.GONE);
        root.addView(mCloseButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        setContentView(root);
        mAd.setOnAdCanBeClosed(this);
    }

    @Override
    public void onAdCanBeClosed() {
        // Timers call this from their own thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCloseButton != null) {
                    mCloseButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void close() {
        mAd.setOnAdCanBeClosed(null);
        mAd.close();
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the ad cannot yet be closed, back is swallowed; with no ad the default back
        // behaviour runs.
        if (mAd == null || mAd.canBeClosed()) {
            if (mAd != null) {
                close();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView instanceof IAdView) {
            ((IAdView) mAdView).onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView instanceof IAdView) {
            ((IAdView) mAdView).onResume();
        }
    }
}
