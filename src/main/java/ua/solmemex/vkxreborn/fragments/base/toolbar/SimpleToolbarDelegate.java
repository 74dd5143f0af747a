package ua.solmemex.vkxreborn.fragments.base.toolbar;

import ua.solmemex.vkxreborn.fragments.base.BaseFragment;

import unnamed.DefaultToolbarDelegate;

/** A title bar with an optional subtitle; large for top-level screens. */
public class SimpleToolbarDelegate extends DefaultToolbarDelegate {
    public SimpleToolbarDelegate(BaseFragment fragment, boolean large) {
        this(fragment, large, false);
    }

    public SimpleToolbarDelegate(BaseFragment fragment, boolean large, boolean showBack) {
        super(fragment, showBack, large);
    }
}
