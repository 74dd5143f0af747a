package unnamed;

/**
 * The titles of a profile's first three tabs, as its opener names them. The tabbed base builds
 * the pager from the screen's pages and tab titles, so nothing more is kept here.
 */
public final class ProfileTabsAdapter {
    public ProfileTabsAdapter(String firstTitle, String secondTitle, String thirdTitle) {
    }
}
