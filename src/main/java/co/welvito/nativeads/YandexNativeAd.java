/*
 * Wraps one Yandex native ad and binds it to the program's NativeAdView. Each instance holds
 * either an app-install ad or a content ad, depending on the constructor used. attachToView
 * creates the matching Yandex container view and points its asset slots at the NativeAdView's
 * title, body, icon and call-to-action or image views. It then moves every child of the
 * NativeAdView into the container, adds the container back to the NativeAdView and lets the SDK
 * bind the ad to it. detachFromView reverses the move and removes the container. The metadata
 * getters return fixed empty values.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvito.logger.AdsATALog;

import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

public class YandexNativeAd extends NativeAd {


    public YandexNativeAd(Context context, NativeAppInstallAd appInstallAd) {
        super(context);
        this.mNativeAppInstallAd = appInstallAd;
    }

    public YandexNativeAd(Context context, NativeContentAd contentAd) {
        super(context);
        this.mNativeContentAd = contentAd;
    }

    /**
     * Kept after attach so detachFromView can move the children back and remove whichever
     * container was created.
     */
    private NativeAdView mNativeAdView;
    private NativeAppInstallAdView mNativeAppInstallAdView;
    private NativeContentAdView mNativeContentAdView;

    /**
     * Each constructor sets exactly one of these two ads, so only one branch of attachToView and
     * detachFromView runs.
     */
    private NativeAppInstallAd mNativeAppInstallAd;
    private NativeContentAd mNativeContentAd;

    @Override
    public void attachToView(NativeAdView view) {
        mNativeAdView = view;

        if(mNativeAppInstallAd != null) {
            mNativeAppInstallAdView = new NativeAppInstallAdView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mNativeAppInstallAdView.setLayoutParams(lp);

            // The casts expect a TextView for title and description, a Button for the call to
            // action and an ImageView for the icon; any other view type throws ClassCastException.
            mNativeAppInstallAdView.setTitleView(((TextView) mNativeAdView.getTitleView()));
            mNativeAppInstallAdView.setBodyView((TextView) mNativeAdView.getDescriptionTextView());
            mNativeAppInstallAdView.setCallToActionView((Button) mNativeAdView.getCtaTextView());
            mNativeAppInstallAdView.setIconView((ImageView) mNativeAdView.getIconView());

            // Children are copied to a list before moving, because removing while indexing would
            // skip views. With three children, removing index 0 shifts the old index 1 down to 0,
            // and the loop would then read the old index 2.
            List<View> childrenList = new ArrayList<View>();
            for (int i = 0; i < mNativeAdView.getChildCount(); i++) {
                childrenList.add(view.getChildAt(i));
            }
            for (int i = 0; i < childrenList.size(); i++) {
                View v = childrenList.get(i);
                mNativeAdView.removeView(v);
                mNativeAppInstallAdView.addView(v);
            }
            // Added after the move, so the container becomes the only child and wraps the original
            // layout at full width and content height.
            mNativeAdView.addView(mNativeAppInstallAdView);
            try {
                // A bind failure is only logged; the children stay inside the container.
                mNativeAppInstallAd.bindAppInstallAd(mNativeAppInstallAdView);
            } catch (NativeAdException e) {
                AdsATALog.e("YandexNativeAd error: " + e.getMessage());
            }
        }

        if(mNativeContentAd != null){
            mNativeContentAdView = new NativeContentAdView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mNativeContentAdView.setLayoutParams(lp);

            mNativeContentAdView.setTitleView(((TextView) mNativeAdView.getTitleView()));
            mNativeContentAdView.setBodyView((TextView) mNativeAdView.getDescriptionTextView());
            mNativeContentAdView.setIconView((ImageView) mNativeAdView.getIconView());
            // Content ads bind the media layout's image view and set no call-to-action slot,
            // unlike app-install ads.
            mNativeContentAdView.setImageView(mNativeAdView.getMediaLayout().getImageView());

            List<View> childrenList = new ArrayList<View>();
            for (int i = 0; i < mNativeAdView.getChildCount(); i++) {
                childrenList.add(view.getChildAt(i));
            }
            for (int i = 0; i < childrenList.size(); i++) {
                View v = childrenList.get(i);
                mNativeAdView.removeView(v);
                mNativeContentAdView.addView(v);
            }

            mNativeAdView.addView(mNativeContentAdView);
            try {
                mNativeContentAd.bindContentAd(mNativeContentAdView);
            } catch (NativeAdException e) {
                AdsATALog.e("YandexNativeAd error: " + e.getMessage());
            }
        }
    }

    @Override
    public void detachFromView() {
        // Both null checks let detach return without changes if attach never ran or this ad type's
        // container was never created.
        if(mNativeAdView != null && mNativeAppInstallAdView != null) {
            List<View> viewsList = new ArrayList<View>();
            for (int i = 0; i < mNativeAppInstallAdView.getChildCount(); i++) {
                viewsList.add(mNativeAppInstallAdView.getChildAt(i));
            }
            for (int i = 0; i < viewsList.size(); i++) {
                View v = viewsList.get(i);
                mNativeAppInstallAdView.removeView(v);
                // Children go back in their original order because the list was filled in index
                // order.
                mNativeAdView.addView(v);
            }
            mNativeAdView.removeView(mNativeAppInstallAdView);
        }

        if(mNativeAdView != null && mNativeContentAdView != null){
            List<View> viewsList = new ArrayList<View>();
            for (int i = 0; i < mNativeContentAdView.getChildCount(); i++) {
                viewsList.add(mNativeContentAdView.getChildAt(i));
            }
            for (int i = 0; i < viewsList.size(); i++) {
                View v = viewsList.get(i);
                mNativeContentAdView.removeView(v);
                mNativeAdView.addView(v);
            }
            mNativeAdView.removeView(mNativeContentAdView);
        }
    }

    /**
     * Returns null; this ad's assets reach the screen through the views bound in attachToView, not
     * through these getters.
     */
    @Override
    public String getClickUrl() {
        return null;
    }

    @Override
    public String getCtaText() {
        return null;
    }

    /**
     * Returns an empty string rather than null, unlike the other text getters here.
     */
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public float getIconHeight() {
        return 0;
    }

    @Override
    public float getIconWidth() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public float getImageHeight() {
        return 0;
    }

    @Override
    public float getImageWidth() {
        return 0;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getDescriptionText() {
        return null;
    }

    @Override
    public float getStarRaiting() {
        return 0;
    }

    @Override
    public String getImpressionTrackingUrl() {
        return null;
    }
}
