/*
 * Builds a single full-width text banner whose message and color follow two status flags.
 */
package co.welvito.adbanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Placeholder banner shown in test mode. It reports SDK and moderation status through its
 * background color: red means not initialized, yellow means awaiting moderation, green means
 * moderated. The statics keep the last banner created while it is attached to a window.
 */
public class BannerAdTest extends LinearLayout {
    /**
     * Shared by all instances: createBanner and onAttachedToWindow overwrite them with the newest
     * banner, and onDetachedFromWindow clears them only when the detaching view is the one stored.
     */
    public static BannerAdTest mTestBanner;
    public static Context mContext;
    public static BannerAdContainer mBac;
    public static Boolean isSDKInitialized = false;
    public static Boolean isModerated = false;

    public BannerAdTest(Context context) {
        super(context);
    }

    public BannerAdTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call appends another TextView and adds this view to bac, so it expects this view to
     * have no parent yet. The flags it stores become the static values that every instance sees.
     */
    public void createBanner(BannerAdContainer bac, Boolean sdkStatus, Boolean moderationStatus) {
        mBac = bac;
        mContext = mBac.getContext();
        mTestBanner = this;
        isSDKInitialized = sdkStatus;
        isModerated = moderationStatus;

        setOrientation(VERTICAL);

        TextView textView = new TextView(mContext);
        float scale = mBac.getContext().getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels, so at density 2.0 the text row is 100 px tall, with weight 1
        // in the vertical layout.
        int pixels = (int) (50 * scale);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, pixels, 1f);
        textView.setLayoutParams(lp);
        textView.setPadding(5, 5, 0, 0);
        textView.setGravity(Gravity.CENTER);

        String message;
        String color;
        // The SDK flag is checked first, so an uninitialized SDK shows red whatever the moderation
        // flag holds.
        if (!isSDKInitialized) {
            message = "WelviTo SDK is not initialized.";
            color = "#FF0000";
        } else if (!isModerated) {
            message = "WelviTo SDK successfully initialized." +
                    " Your application to moderation.";
            color = "#FFFF00";
        } else {
            message = "WelviTo SDK successfully initialized." +
                    " Your application has been successfully moderated." +
                    " You can disable the test mode.";
            color = "#00FF00";
        }
        textView.setText(message);
        textView.setTextColor(mContext.getResources().getColor(android.R.color.black));
        textView.setBackgroundColor(Color.parseColor(color));
        // Both the text row and this container get the color, so any space around the row matches
        // it.
        mTestBanner.setBackgroundColor(Color.parseColor(color));

        mTestBanner.addView(textView);

        mBac.addView(mTestBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTestBanner = this;
        mContext = getContext();
        // mBac is replaced only when the parent is a BannerAdContainer; otherwise it keeps its
        // previous value.
        if (getParent() instanceof BannerAdContainer) {
            mBac = (BannerAdContainer) getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check stops an older banner that is detaching from clearing references a
        // newer banner has already set.
        if (mTestBanner == this) {
            mTestBanner = null;
            mContext = null;
            mBac = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
