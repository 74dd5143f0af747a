package co.welvito.nativeads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The media area of a NativeAdView: the ad's main image, or a network's own media view added on
 * top of it.
 */
public class NativeMediaLayout extends FrameLayout {
    private final ImageView imageView;

    public NativeMediaLayout(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }
}
