package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ua.solmemex.vkxreborn.fragments.base.BaseFragment;

/** For pages shown inside another screen (a slot or a tab): no toolbar of their own. */
public class CatalogToolbarDelegate extends BaseFragment.ToolbarDelegate {
    @Override
    public View createToolbar(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public View getToolbarView() {
        return null;
    }

    @Override
    public void setTitle(String newTitle) {}

    @Override
    public void setAppBarOffset(int offset) {}
}
