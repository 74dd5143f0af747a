/*
 * Robolectric checks of several custom views, each built in code with an empty attribute set,
 * measured and laid out by hand, then judged by child positions or by the view's own fields. The
 * helpers share the work: down() makes a touch at (10, 10), fixed() makes a child whose size
 * ignores the parent's specs, and layOut measures exactly and lays out at the origin, so each
 * expected coordinate follows from the numbers in the test. Where a view reads a setting, the test
 * writes it before building the view.
 */
package ua.solmemex.vkxreborn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.SSViewPager;

import dormebex.solmemex.airui.miui.guide.GuidePopupView;
import dormebex.solmemex.libcatalog.blocks.adapters.SliderAdapter;
import dormebex.solmemex.airui.vk.ui.FixTextView;
import dormebex.solmemex.vkui.hints.TipAnchorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.facebook.drawee.view.SimpleDraweeView;

import ua.solmemex.replica.apple.AMAnimatedBackgroundView;
import ua.solmemex.vkx.components.pref.TopBannerPreference;
import ua.solmemex.replica.apple.v2.LyricsBackgroundLayerView;
import ua.solmemex.vkx.R;
import unnamed.Preferences;
import unnamed.Prefs;
import unnamed.SliderItem;
import unnamed.SliderSource;
import unnamed.SliderType;
import unnamed.TipDrawable;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity; the
     * built attribute set is empty, so the views fall back to their defaults.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AttributeSet attrs = Robolectric.buildAttributeSet().build();

    private static MotionEvent down() {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }

    @Test
    public void fixTextViewShrinksToItsWidestLine() {
        FixTextView text = new FixTextView(activity, attrs);
        text.setText("short\nlonger line");
        // AT_MOST 1000 lets the view pick any width up to 1000; the test expects it to take the
        // widest line rather than the whole limit.
        text.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        // Index 1 is the second, longer line; the one-pixel tolerance below covers rounding its
        // float width to the integer measured width.
        float widest = text.getLayout().getLineWidth(1);
        assertTrue(text.getMeasuredWidth() < 1000);
        assertTrue(Math.abs(text.getMeasuredWidth() - widest - text.getCompoundPaddingStart() - text.getCompoundPaddingEnd()) <= 1);
    }

    @Test
    public void pagersIgnoreSwipesWhenSwitchedOff() {
        Preferences.prefs.edit().putBoolean("swipe_nowplaying", false).commit();
        SSViewPager pager = new SSViewPager(activity, attrs);
        // The preference is committed before the pager is built, and the test expects the switch
        // to be read by the time the constructor returns.
        assertFalse(pager.swipeEnabled);
        assertFalse(pager.onInterceptTouchEvent(down()));

        DeactivatedViewPager deactivated = new DeactivatedViewPager(activity, attrs);
        deactivated.setPagingEnabled(false);
        assertFalse(deactivated.onTouchEvent(down()));
        assertFalse(deactivated.onInterceptTouchEvent(down()));
    }

    /** A child that always wants w x h. */
    private View fixed(int w, int h) {
        // Capturing w and h and ignoring both specs means the parent's constraints never change
        // the child's size, so the asserted positions depend only on where the parent places it.
        return new View(activity) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(w, h);
            }
        };
    }

    private static void layOut(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    @Test
    public void tipSitsBelowItsAnchorPushedInsideWithTheArrowOnTheAnchor() {
        TipAnchorView tip = new TipAnchorView(activity, attrs);
        // The anchor spans x 900 to 1000 and y 100 to 150 in a 1000 x 1000 view; the 300 x 80
        // child starts at the anchor's bottom, 150, and ends flush with the right edge, so its
        // left is 1000 - 300 = 700.
        tip.anchorProvider = () -> new RectF(900, 100, 1000, 150);
        tip.maxRatio = 0.8f;
        tip.arrowDrawable = new TipDrawable(Color.DKGRAY);
        tip.addView(fixed(300, 80));
        layOut(tip, 1000, 1000);
        View child = tip.getChildAt(0);
        assertEquals(150, child.getTop());
        assertEquals(700, child.getLeft());
        assertEquals(100, tip.arrowDrawable.offsetX);
    }

    @Test
    public void guidePopupPlacesItsTextInTheCircleBelowTheAnchor() {
        GuidePopupView popup = new GuidePopupView(activity, attrs);
        LinearLayout text = new LinearLayout(activity);
        text.setId(R.id.text_group);
        text.addView(fixed(60, 80));
        popup.addView(text, new FrameLayout.LayoutParams(-2, -2));
        // Called by hand because the popup is built in code, not inflated; the group's id is set
        // before this call, when the test expects the popup to look for it.
        popup.onFinishInflate();
        View anchor = fixed(100, 40);
        // The anchor sits at (100, 100) with size 100 x 40, so half its height is the 20 used
        // below.
        anchor.layout(100, 100, 200, 140);
        popup.setAnchor(anchor);
        popup.setArrowMode(1);
        layOut(popup, 1000, 1000);
        // The circle encloses the 60x80 group (radius 50 at least); its centre is half the anchor's
        // height, the stem and the radius below the anchor's centre.
        float distance = 20 + popup.stemLength + popup.contentRadius;
        // 50 is the half-diagonal of the 60 x 80 group, sqrt(30² + 40²), the smallest radius whose
        // circle holds all four corners when centred.
        assertTrue(popup.contentRadius >= 50);
        // Taking off half the group's width, 30, and below half its height, 40, centres the group
        // on the circle.
        assertEquals(popup.anchorX + 50 - 30, text.getLeft());
        assertEquals((int) (popup.anchorY + 20 + distance - 40), text.getTop());
    }

    private static Bitmap art(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void artworkBackgroundsBuildTheirFrameForTheViewSize() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888));

        LyricsBackgroundLayerView lyrics = new LyricsBackgroundLayerView(activity, attrs);
        layOut(lyrics, 200, 400);
        lyrics.setArtwork(art(Color.RED));
        lyrics.draw(canvas);
        assertNotNull(lyrics.frameShader);
        assertEquals(72, lyrics.meshOffsets.length);
        // The frame is 1.3 times the view, divided by the scale.
        int w = Math.round(200 * 1.3f / LyricsBackgroundLayerView.baseScale);
        assertEquals(w, lyrics.frameBitmap.getWidth());

        AMAnimatedBackgroundView am = new AMAnimatedBackgroundView(activity, attrs);
        layOut(am, 200, 400);
        am.setArtwork(art(Color.BLUE));
        am.draw(canvas);
        // After the first artwork nothing is shown yet, so current stays null and the new
        // background waits as pending.
        assertNull(am.currentShader);
        assertNotNull(am.pendingShader);
        // New artwork: the shown background becomes the one faded out.
        Object first = am.pendingShader;
        // No draw follows: setArtwork alone must move the pending object into current, the same
        // instance rather than a copy.
        am.setArtwork(art(Color.GREEN));
        assertSame(first, am.currentShader);
    }

    /** Three 100x50 items. */
    private final class Cards extends SliderSource<SliderItem, RecyclerView.ViewHolder> {
        @Override
        public int layoutIndex() {
            return 1;
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View card = fixed(100, 50);
            card.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
            // ViewHolder is abstract, hence the empty anonymous subclass; the
            // RecyclerView.LayoutParams above give the layout manager the card's own 100 x 50
            // size.
            return new RecyclerView.ViewHolder(card) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void sliderShowsItsSourceInOneHorizontalSpacedRow() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter wraps the whole source in a single row of the vertical list, holding a
        // nested horizontal RecyclerView; the assertions below check that shape.
        list.setAdapter(new SliderAdapter<>(SliderType.LINEAR, new Cards()));
        layOut(list, 1000, 1000);
        assertEquals(1, list.getChildCount());
        RecyclerView row = (RecyclerView) list.getChildAt(0);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) row.getLayoutManager()).getOrientation());
        assertEquals(3, row.getChildCount());
        // 16 dp at each end and between the cards.
        int spacing = unnamed.UiUtils.dpToPx(16f);
        assertEquals(spacing, row.getChildAt(0).getLeft());
        // With spacing s the second card starts after s, the 100 px first card and another s; at
        // 16 px that would be 16 + 100 + 16 = 132.
        assertEquals(spacing + 100 + spacing, row.getChildAt(1).getLeft());
    }

    @Test
    public void topBannerShowsTheSignedInUser() {
        // Written to the "user" preferences before the banner is built and bound, since binding is
        // what fills the row.
        Prefs.INSTANCE.get(activity, "user").edit().putString("user_name", "Anna Berg")
                .putString("user_photo", "http://127.0.0.1/photos/101.png").commit();
        TopBannerPreference banner = new TopBannerPreference(activity);
        View row = activity.getLayoutInflater().inflate(banner.getLayoutResource(), new FrameLayout(activity), false);
        banner.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        layOut(row, 1000, 400);
        assertEquals("Anna Berg", ((TextView) row.findViewById(R.id.user_title)).getText().toString());
        // Only that a controller is set is checked; no image load from the loopback address is
        // awaited.
        assertNotNull(((SimpleDraweeView) row.findViewById(R.id.user_account)).getController());
        assertNotNull(((SimpleDraweeView) row.findViewById(R.id.user_blurred)).getController());
    }
}
