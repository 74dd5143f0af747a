/*
 * Renders an interstitial ad's HTML full-view in a WebView and routes its clicks back to the
 * InterstitialAd. The constructor does all the setup at once: it enables JavaScript, attaches a
 * touch listener when a click URL exists, loads the normalized HTML, and calls adShow. Navigations
 * to URLs containing "click" are opened through the ad, and the same happens for a tap when a
 * click URL is set.
 */
package co.welvito.ads.rtb;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HtmlAdView extends WebView
        implements View.OnTouchListener {

    private InterstitialAd mInterstitialAd;

    /**
     * The touch listener and the client are installed before loading, so the first page load
     * already goes through mWebViewClient. adShow fires once loading has started, not after the
     * page has rendered.
     */
    public HtmlAdView(Context context, InterstitialAd interstitialAd) {
        super(context);
        mInterstitialAd = interstitialAd;
        getSettings().setJavaScriptEnabled(true);
        if (mInterstitialAd.getAd().getClickUrl() != null) {
            setOnTouchListener(this);
        }
        setWebViewClient(mWebViewClient);
        String html = getNormalizedHtml(mInterstitialAd.getAd().getHTML());
        String adomain = mInterstitialAd.getAd().getAdomain();
        if (adomain != null)
            loadDataWithBaseURL(adomain, html, "text/html", "UTF-8", null);
        else
            loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        mInterstitialAd.adShow();
    }

    /**
     * Wraps fragments in a minimal html/head/body document, so "<div>x</div>" becomes a full page.
     * Text that starts with "<!DOCTYPE" or "<html" after trimming is returned unchanged. The check
     * is case-sensitive, so "<HTML" gets wrapped, and html must not be null.
     */
    public static String getNormalizedHtml(String html) {
        boolean isNormalized = html.trim().startsWith("<!DOCTYPE") || html.trim().startsWith("<html");
        if (!isNormalized) {
            html = String.format("<html><head></head><body>%s</body></html>", html);
        }
        return html;
    }

    /**
     * Same rules as the banner client. The exact click URL is swallowed, other URLs containing
     * "click" are opened and reported through click(), and everything else loads normally.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            String clickUrl = mInterstitialAd.getAd().getClickUrl();
            if (clickUrl != null && uri.toString().equals(clickUrl)) {
                return true;
            }
            if (uri.toString().contains("click")) {
                mInterstitialAd.openClickUrl(uri.toString());
                mInterstitialAd.click();
                return true;
            }

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String clickUrl = mInterstitialAd.getAd().getClickUrl();
            if (clickUrl != null && url.equals(clickUrl)) {
                return true;
            }
            if (url.contains("click")) {
                mInterstitialAd.openClickUrl(url);
                mInterstitialAd.click();
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            if (mInterstitialAd.getAd().getZeroOffsets())
            loadUrl("javascript:document.body.style.padding=0;document.body.style.margin=0;");
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A first touch opens the click URL and consumes the event. Without a click URL, it
        // returns false and the WebView handles the touch.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            String url = mInterstitialAd.getAd().getClickUrl();
            if (url != null) {
                mInterstitialAd.openClickUrl(url);
                mInterstitialAd.click();
                return true;
            }
        }
        return false;
    }
}
