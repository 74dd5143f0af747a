/*
 * Shows an HTML banner ad in a WebView and reports its events to a listener. setKey must come
 * before load: it creates the BannerAd and copies over the size, location and consent stored so
 * far. BannerAd then calls back onAdLoad, which renders the returned HTML and passes the result to
 * the app listener. Clicks are caught in two ways: a touch when the ad has a click URL, or a page
 * navigation to a URL containing "click".
 */
package co.welvito.ads.rtb;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BannerAdView extends WebView
        implements BannerAdEventListener, View.OnTouchListener {
    /**
     * Every constructor calls this. Field initializers run before the constructor body, so
     * mWebViewClient is already set when it is installed here.
     */
    public void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(mWebViewClient);
    }

    public static class BannerSize {
        public int width, height;

        public BannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Reads mBannerAd on each callback, so pages are expected to load only after setKey. Going to
     * the exact click URL is swallowed, since the touch listener already opens it. Any other URL
     * containing "click" is opened through BannerAd and reported as a click. All remaining URLs
     * load normally.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            String clickUrl = mBannerAd.getAd().getClickUrl();
            if (clickUrl != null && uri.toString().equals(clickUrl)) {
                return true;
            }
            if (uri.toString().contains("click")) {
                mBannerAd.openClickUrl(uri.toString());
                onAdClicked();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        // Older platform versions call this string overload instead, so it repeats the same rules.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String clickUrl = mBannerAd.getAd().getClickUrl();
            if (clickUrl != null && url.equals(clickUrl)) {
                return true;
            }
            if (url.contains("click")) {
                mBannerAd.openClickUrl(url);
                onAdClicked();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        // When the ad asks for zero offsets, injected JavaScript clears the body padding and
        // margin so the creative sits flush with the view edges.
        @Override
        public void onPageFinished(WebView view, String url) {
            if (mBannerAd.getAd().getZeroOffsets())
                loadUrl("javascript:document.body.style.padding=0;document.body.style.margin=0;");

        }
    };
    /**
     * Default size, used when setSize is never called; setKey pushes it into the BannerAd.
     */
    private BannerSize mBannerSize = new BannerSize(320, 50);
    private BannerAd mBannerAd;
    private BannerAdEventListener mBannerAdEventListener;
    private Location mLocation;

    public BannerAdView(Context context) {
        super(context);
        init();
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Throws when setKey has not been called, because no BannerAd exists yet to make the request.
     */
    public void load() {
        if (mBannerAd == null) {
            throw new IllegalStateException("Key is not set");
        }
        mBannerAd.load();
    }

    @Override
    public void onAdClicked() {
        if (mBannerAdEventListener != null) {
            mBannerAdEventListener.onAdClicked();
        }
    }

    @Override
    public void onAdFailedToLoad(String reason) {
        if (mBannerAdEventListener != null) {
            mBannerAdEventListener.onAdFailedToLoad(reason);
        }
    }

    /**
     * Kept here so that a BannerAd created later by setKey gets the value set before it; it
     * defaults to consent given.
     */
    private boolean gdprConsent = true;

    /**
     * A missing ad or missing HTML becomes a load failure, not a load. The touch listener is
     * attached only when a click URL exists. The adomain is used as the base URL, so relative
     * references in the creative resolve against it. The listener is told as soon as loading
     * starts, not when the page finishes.
     */
    @Override
    public void onAdLoad(int rType) {
        if (mBannerAd.getAd() == null || mBannerAd.getAd().getHTML() == null) {
            onAdFailedToLoad("Invalid Ad response");
            return;
        }
        if (mBannerAd.getAd().getClickUrl() != null) {
            setOnTouchListener(this);
        }
        String html = HtmlAdView.getNormalizedHtml(mBannerAd.getAd().getHTML());
        String adomain = mBannerAd.getAd().getAdomain();
        if (adomain != null)
            loadDataWithBaseURL(adomain, html, "text/html", "UTF-8", null);
        else
            loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        if (mBannerAdEventListener != null) {
            mBannerAdEventListener.onAdLoad(rType);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN acts, so one tap opens the click URL once. Returning true consumes the
        // touch, so the WebView never receives it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            String url = mBannerAd.getAd().getClickUrl();
            if (url != null) {
                mBannerAd.openClickUrl(url);
                onAdClicked();
                return true;
            }
        }
        return false;
    }

    public void setBannerAdEventListener(BannerAdEventListener bannerAdEventListener) {
        mBannerAdEventListener = bannerAdEventListener;
    }

    public void setGdprConsent(boolean gdprConsent) {
        this.gdprConsent = gdprConsent;
        if (mBannerAd != null) {
            mBannerAd.setGdprConsent(this.gdprConsent);
        }
    }

    /**
     * Replaces any earlier BannerAd with a new one and reapplies the stored size, location and
     * consent, so these setters can be called in any order relative to setKey.
     */
    public void setKey(String key, String region) {
        mBannerAd = new BannerAd(getContext(), key, region);
        mBannerAd.setBannerAdEventListener(this);
        if (mBannerSize != null) {
            mBannerAd.setSize(mBannerSize);
        }
        if (mLocation != null) {
            mBannerAd.setLocation(mLocation);
        }
        mBannerAd.setGdprConsent(gdprConsent);
    }

    public void setLocation(Location location) {
        mLocation = location;
        if (mBannerAd != null) {
            mBannerAd.setLocation(mLocation);
        }
    }
    /**
     * Stores the caller's object and fills in its non-positive fields in place, so that object is
     * changed. For example, with widthPixels 1080 and density 2.0, a width of 0 becomes 540 dp and
     * a height of 0 becomes 50.
     */
    public void setSize(BannerSize size) {

        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        final float density = getContext().getResources().getDisplayMetrics().density;

        int width = dm.widthPixels;

        mBannerSize = size;
        if (mBannerSize.width <= 0) {
            mBannerSize.width = (int) (width / density);
        }
        if (mBannerSize.height <= 0) {
            mBannerSize.height = 50;
        }
        if (mBannerAd != null) {
            mBannerAd.setSize(mBannerSize);
        }
    }

}
