package unnamed

/** What a screen with a search bar hears from it: reload, the query cleared, search closed. */
interface SearchCallbacks {
    fun onReloadRequested() {}
    fun onSearchCleared() {}
    fun onSearchClosed() {}
    fun isSearchActive(): Boolean = false
}
