/*
 * Adapts one AdMob native ad, either a content ad or an app-install ad, to the NativeAd type used
 * by the rest of the package. Each constructor sets only its own ad field, and every getter and
 * both view methods branch on which field is non-null. attachToView wraps the caller's
 * NativeAdView contents in an AdMob ad view and binds the ad to it. detachFromView undoes that
 * using the wrapper kept in a field. The text and URL getters read straight from the wrapped AdMob
 * ad.
 */
package co.welvito.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

public class AdMobNativeAd extends NativeAd {
    private NativeContentAd contentAd;
    private NativeAppInstallAd appInstallAd;
    /**
     * Kept from attachToView so detachFromView can move the children back into it.
     */
    private NativeAdView nativeAdView;
    /**
     * Wrapper views created by attachToView; they stay null until then, so detachFromView does
     * nothing for a format that was never attached.
     */
    private NativeContentAdView contentAdView;
    private NativeAppInstallAdView appInstallAdView;

    public AdMobNativeAd(Context context, NativeContentAd nativeContentAd) {
        super(context);
        contentAd = nativeContentAd;
    }

    public AdMobNativeAd(Context context, NativeAppInstallAd nativeInstallAd) {
        super(context);
        appInstallAd = nativeInstallAd;
    }

    @Override
    public void attachToView(NativeAdView view) {
        nativeAdView = view;

        if (contentAd != null) {
            // The AdMob wrapper is inserted between the NativeAdView and its existing children, so
            // the tree becomes NativeAdView, then this wrapper, then the original children.
            contentAdView = new NativeContentAdView(context);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentAdView.setLayoutParams(layoutParams);

            // The asset views are the caller's own views, registered by reference; they are the
            // same objects that get moved into the wrapper below.
            contentAdView.setHeadlineView(view.getTitleView());
            contentAdView.setBodyView(view.getDescriptionTextView());
            contentAdView.setLogoView(view.getIconView());
            contentAdView.setImageView(view.getMediaLayout().getImageView());
            contentAdView.setCallToActionView(view.getCtaTextView());

            // Children are copied to a list first because removing them while indexing
            // getChildCount would shift the remaining indices; with three children, a direct loop
            // would move the first and third and skip the second.
            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < view.getChildCount(); i++) viewList.add(view.getChildAt(i));
            for (int i = 0; i < viewList.size(); i++) {
                View child = viewList.get(i);
                view.removeView(child);
                contentAdView.addView(child);
            }
            // The ad is bound only after the asset views are registered and placed inside the
            // wrapper, so it is given the complete view tree.
            contentAdView.setNativeAd(contentAd);

            // The wrapper is added last, after the NativeAdView was emptied, so it ends up as that
            // view's only child.
            view.addView(contentAdView);
        }

        if (appInstallAd != null) {
            appInstallAdView = new NativeAppInstallAdView(context);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            appInstallAdView.setLayoutParams(layoutParams);

            appInstallAdView.setHeadlineView(view.getTitleView());
            appInstallAdView.setBodyView(view.getDescriptionTextView());
            appInstallAdView.setIconView(view.getIconView());

            // App-install ads render media through a new MediaView that fills the caller's media
            // layout; content ads use the layout's image view instead.
            MediaView mediaView = new MediaView(context);
            appInstallAdView.setMediaView(mediaView);
            nativeAdView.getMediaLayout().addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            appInstallAdView.setCallToActionView(view.getCtaTextView());

            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < view.getChildCount(); i++) viewList.add(view.getChildAt(i));
            for (int i = 0; i < viewList.size(); i++) {
                View child = viewList.get(i);
                view.removeView(child);
                appInstallAdView.addView(child);
            }
            appInstallAdView.setNativeAd(appInstallAd);

            view.addView(appInstallAdView);
        }
    }

    @Override
    public void detachFromView() {

        // Reverses attachToView for the content wrapper: its children go back to nativeAdView in
        // their current order through a snapshot list, for the same index-shifting reason, and
        // then the empty wrapper is removed.
        if (nativeAdView != null && contentAdView != null) {
            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < contentAdView.getChildCount(); i++)
                viewList.add(contentAdView.getChildAt(i));
            for (int i = 0; i < viewList.size(); i++) {
                View child = viewList.get(i);
                contentAdView.removeView(child);
                nativeAdView.addView(child);
            }

            nativeAdView.removeView(contentAdView);
        }

        if (nativeAdView != null && appInstallAdView != null) {
            // The MediaView added during attach is taken out of the media layout first, leaving
            // that layout as it was before attach.
            nativeAdView.getMediaLayout().removeView(appInstallAdView.getMediaView());

            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < appInstallAdView.getChildCount(); i++)
                viewList.add(appInstallAdView.getChildAt(i));
            for (int i = 0; i < viewList.size(); i++) {
                View child = viewList.get(i);
                appInstallAdView.removeView(child);
                nativeAdView.addView(child);
            }

            nativeAdView.removeView(appInstallAdView);
        }
    }

    @Override
    public String getTitle() {
        // Content ads are checked first, so the app-install branch runs only when no content ad is
        // held; null comes back only when neither ad field is set.
        if (contentAd != null) {
            return contentAd.getHeadline().toString();
        } else if (appInstallAd != null) {
            return appInstallAd.getHeadline().toString();
        }
        return null;
    }

    @Override
    public String getDescriptionText() {
        if (contentAd != null) {
            return contentAd.getBody().toString();
        } else if (appInstallAd != null) {
            return appInstallAd.getBody().toString();
        }
        return null;
    }

    @Override
    public String getCtaText() {
        if (contentAd != null) {
            return contentAd.getCallToAction().toString();
        } else if (appInstallAd != null) {
            return appInstallAd.getCallToAction().toString();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        // Content ads expose a logo and app-install ads an icon; when that image is absent the
        // result is null.
        if (contentAd != null && contentAd.getLogo() != null) {
            return contentAd.getLogo().getUri().toString();
        } else if (appInstallAd != null && appInstallAd.getIcon() != null) {
            return appInstallAd.getIcon().getUri().toString();
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        // Only the first image in the ad's list is reported; an empty or missing list gives null.
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = null;
        if (contentAd != null) {
            images = contentAd.getImages();
        } else if (appInstallAd != null) {
            images = appInstallAd.getImages();
        }

        if (images != null && images.size() > 0) {
            return images.get(0).getUri().toString();
        }
        return null;
    }

    /**
     * This getter and the following size and rating getters return a constant 0, and the two URL
     * getters at the end return null; none of them read the wrapped AdMob ad.
     */
    @Override
    public float getImageWidth() {
        return 0;
    }

    @Override
    public float getImageHeight() {
        return 0;
    }

    @Override
    public float getIconWidth() {
        return 0;
    }

    @Override
    public float getIconHeight() {
        return 0;
    }

    @Override
    public float getStarRaiting() {
        return 0;
    }

    @Override
    public String getClickUrl() {
        return null;
    }

    @Override
    public String getImpressionTrackingUrl() {
        return null;
    }
}
