package unnamed;

/** The hooks a catalog v2 screen has besides its list's: pull-to-refresh and the start and end of a load. */
public interface Catalog2Contract {
    void onRefresh();

    void onLoadStart();

    void onLoadEnd();
}
