/*
 * Shows a fixed list of menu entries from AboutContent over its own background, with refresh
 * turned off. The base list fragment drives it. loadPage answers the first page request by marking
 * the list complete and notifying. createAdapter hands the static entry list straight to a
 * MenuAdapter, so no request or paging ever happens here.
 */
package ua.solmemex.vkxreborn.fragments.menu;

import ua.solmemex.vkx.R;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import unnamed.AboutContent;
import unnamed.MenuAdapter;
import unnamed.CatalogToolbarDelegate;

public final class AboutFragment extends ListFragment<MenuRebornFragment.MenuItem> {
    /**
     * Resolved once, when the instance is constructed, and returned unchanged by getTitle.
     */
    public final String titleText = VKXApplication.Companion.getString(R.string.about_title);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has built the view, so this background replaces whatever the
        // base set.
        view.setBackgroundResource(R.drawable.about_background);
    }

    @Override
    public String getTitle() {
        return titleText;
    }

    @Override
    public BaseFragment.ToolbarDelegate createToolbarDelegate() {
        return new CatalogToolbarDelegate();
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }

    // The list is static, so a single page is all there is.
    @Override
    public void loadPage(int offset) {
        this.hasMore = false;
        this.notifyDataChanged();
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        AboutContent instance = AboutContent.instance;
        // Rows come from AboutContent.items and not from anything loadPage adds, which is why
        // loadPage only has to mark paging as done.
        List<MenuRebornFragment.MenuItem> entries = AboutContent.items;
        return new MenuAdapter(entries);
    }
}
