/*
 * Screen that shows a set of child screens as swipeable tabs under the usual toolbar. Subclasses
 * supply the pages and their titles. createContentView checks that the two arrays match, stacks a
 * TabLayout over a ViewPager in a vertical LinearLayout, and binds both to one adapter that reads
 * the pages and titles back on demand. Each lookup passes through a chain of overridable methods
 * that yields empty arrays by default, so a subclass overrides whichever link it uses.
 */
package ua.solmemex.vkxreborn.fragments.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ua.solmemex.vkx.R;

import unnamed.AppTheme;
import unnamed.DefaultToolbarDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class TabbedFragment extends BaseFragment {
    /**
     * Built in createContentView over the child fragment manager, so the pages are children of
     * this screen.
     */
    public TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;

    /**
     * Serves pages and titles straight from getFragments and getTitles by position, so both arrays
     * must keep the same order and length.
     */
    public final class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 1);
        }

        @Override
        public int getCount() {
            return TabbedFragment.this.getFragments().length;
        }

        @Override
        public Fragment getItem(int position) {
            return TabbedFragment.this.getFragments()[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabbedFragment.this.getTitles()[position];
        }

        // No adapter state is saved
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
            // Any failure while restoring is dropped, and the pager then builds its pages afresh.
            try {
                super.restoreState(parcelable, classLoader);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, Context context, ViewGroup container) {
        // Pages and titles must pair up one to one: three pages need three titles, otherwise an
        // IllegalArgumentException is thrown. Two empty arrays also pass this check.
        if (getFragments().length == getTitles().length) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setFocusable(true);
            linearLayout.setClickable(true);

            tabLayout = new TabLayout(context, null);
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            tabLayout.setSelectedTabIndicator(R.drawable.tab_indicator);
            tabLayout.setTabIndicatorFullWidth(false);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setBackgroundTintList(ColorStateList.valueOf(AppTheme.Companion.getCurrent().backgroundColor));
            // Views need ids for the framework to save and restore their state. The pager also
            // needs one to host its fragment pages.
            tabLayout.setId(R.id.tabLayout);

            ViewPager viewPager = new ViewPager(context);
            viewPager.setId(R.id.tabPager);
            // Keeps every page alive off screen. With four pages the limit is four, so swiping
            // never destroys a page.
            viewPager.setOffscreenPageLimit(getFragments().length);

            linearLayout.addView(tabLayout);
            linearLayout.addView(viewPager);
            // A single page needs no tab strip, so the strip is hidden.
            if (getFragments().length == 1) {
                tabLayout.setVisibility(View.GONE);
            }
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Done after setAdapter so the tabs are created from the adapter's page titles.
            tabLayout.setupWithViewPager(viewPager);
            // Called last, once tabLayout and pagerAdapter are both set.
            onTabViewCreated(linearLayout);
            return linearLayout;
        }
        throw new IllegalArgumentException("fragments.size != titles.size".toString());
    }

    @Override
    public ToolbarDelegate createToolbarDelegate() {
        return new DefaultToolbarDelegate(this, false, false, 6);
    }

    @Override
    public void afterFirstShow() {
    }

    /** The tab strip and pager are built; subclasses may add to [view]. */
    public void onTabViewCreated(View view) {
    }

    /**
     * Resolves through getPages and then getTabs. The adapter calls this on every count and item
     * lookup.
     */
    public BaseFragment[] getFragments() {
        return getPages();
    }

    public String[] getTitles() {
        return getTabTitles();
    }

    // The names the tabbed screens use for the two above
    public BaseFragment[] getPages() {
        return getTabs();
    }

    public BaseFragment[] getTabs() {
        return new BaseFragment[0];
    }

    public String[] getTabTitles() {
        return new String[0];
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        afterFirstShow();
    }
}
