package unnamed;

/**
 * What the host tells a screen: shown for the first time, shown or hidden again, its content
 * ready, the app bar moved, a page or tab picked, and the insets to keep clear. Every call has a
 * default, since each screen overrides only the ones it needs.
 */
public interface FragmentCallbacks {
    default void onFirstShow() {}

    default void onShow() {}

    default void onHide() {}

    default void onContentReady() {}

    default void onAppBarOffsetChanged(int offset) {}

    default void onVisibilityChanged(int visibility) {}

    default void onPageSelected(int position) {}

    default void onPageReselected(int position) {}

    default void onTabSelected(int position) {}

    default void setTopPadding(int padding) {}

    default void setTopMargin(int margin) {}

    default void setBottomPadding(int padding) {}
}
