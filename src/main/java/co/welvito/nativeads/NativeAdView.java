/*
 * Builds a vertical layout with an icon, title, description, media area and call-to-action button
 * in that order, and binds one NativeAd at a time to it. A click on the button goes to whichever
 * ad is bound at click time. The getters expose each child for the host app to style or fill.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The host app's view of one native ad: icon, title, description, media and call-to-action.
 * setNativeAd binds an ad to it, reports the impression once, and opens the ad on a click.
 */
public class NativeAdView extends LinearLayout {
    private final TextView titleView;
    private final TextView descriptionView;
    private final ImageView iconView;
    private final Button ctaView;
    private final NativeMediaLayout mediaLayout;
    /**
     * Null until the first setNativeAd; the click listener checks it, so a click before any
     * binding does nothing.
     */
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        mediaLayout = new NativeMediaLayout(context);
        ctaView = new Button(context);
        addView(iconView);
        addView(titleView);
        addView(descriptionView);
        addView(mediaLayout);
        addView(ctaView);
        ctaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) {
                    nativeAd.displayAndHandleClick(getContext());
                }
            }
        });
    }

    public void setNativeAd(NativeAd ad) {
        // The old ad is detached before it is replaced, while the field still refers to it.
        if (nativeAd != null) {
            nativeAd.detachFromView();
        }
        nativeAd = ad;
        // The ad must not be null, because its getters are called at once. Only the three text
        // views are filled here; the icon and media are not.
        titleView.setText(ad.getTitle());
        descriptionView.setText(ad.getDescriptionText());
        ctaView.setText(ad.getCtaText());
        ad.attachToView(this);
        // Runs after attachToView on every call of setNativeAd.
        ad.trackImpression();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public View getTitleView() {
        return titleView;
    }

    public View getDescriptionTextView() {
        return descriptionView;
    }

    public View getIconView() {
        return iconView;
    }

    public View getCtaTextView() {
        return ctaView;
    }

    public NativeMediaLayout getMediaLayout() {
        return mediaLayout;
    }
}
