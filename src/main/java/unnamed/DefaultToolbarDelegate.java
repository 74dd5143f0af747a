/*
 * createToolbar builds the app bar and keeps it in appBar and toolbar. Setters called before that
 * find both null and do nothing. The exception is setQuery, which stores the query so
 * createToolbar can show it once the toolbar exists. The back arrow forwards to the hosting
 * activity's back handling.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ua.solmemex.vkxreborn.fragments.base.BaseFragment;

/**
 * The usual toolbar: an app bar with the screen's title, a back arrow when asked for, and a search
 * field when the screen sets a query.
 */
public class DefaultToolbarDelegate extends BaseFragment.ToolbarDelegate {
    protected final BaseFragment fragment;
    protected final boolean showBack;
    protected AppBarLayout appBar;
    protected MaterialToolbar toolbar;
    private String query;

    public DefaultToolbarDelegate(BaseFragment fragment) {
        this(fragment, true, false);
    }

    public DefaultToolbarDelegate(BaseFragment fragment, boolean showBack) {
        this(fragment, showBack, false);
    }

    public DefaultToolbarDelegate(BaseFragment fragment, boolean showBack, boolean large) {
        this.fragment = fragment;
        this.showBack = showBack;
    }

    /** The same, called with a Kotlin default-arguments mask (bit 2: showBack, bit 4: large). */
    public DefaultToolbarDelegate(BaseFragment fragment, boolean showBack, boolean large, int mask) {
        // A set mask bit replaces that argument with its default. For example, mask 6 gives
        // showBack true and large false whatever was passed, while mask 0 keeps both arguments.
        this(fragment, (mask & 2) != 0 ? true : showBack, (mask & 4) != 0 ? false : large);
    }

    @Override
    public View createToolbar(Context context, ViewGroup container) {
        appBar = new AppBarLayout(context);
        toolbar = new MaterialToolbar(context);
        toolbar.setTitle(fragment.getTitle());
        if (showBack) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            // The activity is read at click time. Once the fragment is detached, getActivity gives
            // null and the click does nothing.
            toolbar.setNavigationOnClickListener(v -> {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) activity.onBackPressed();
            });
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the toolbar takes the full width and its
        // own height.
        appBar.addView(toolbar, new AppBarLayout.LayoutParams(-1, -2));
        // This replays, as the subtitle, a query that was set before the toolbar existed.
        if (query != null) setQuery(query);
        return appBar;
    }

    @Override
    public View getToolbarView() {
        return appBar;
    }

    @Override
    public void setTitle(String newTitle) {
        if (toolbar != null) toolbar.setTitle(newTitle);
    }

    @Override
    public void setAppBarOffset(int offset) {
        // The offset becomes top padding. Each call replaces the earlier padding rather than
        // adding to it.
        if (appBar != null) appBar.setPadding(0, offset, 0, 0);
    }

    public void setSubtitle(String subtitle) {
        if (toolbar != null) toolbar.setSubtitle(subtitle);
    }

    /** Shows the query the screen searches for under the title. */
    public void setQuery(String query) {
        // The query is stored even when there is no toolbar yet, so createToolbar can apply it
        // later.
        this.query = query;
        setSubtitle(query);
    }
}
