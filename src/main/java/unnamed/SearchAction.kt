package unnamed

import ua.solmemex.vkxreborn.fragments.cache.MainCacheFragment

/** A search bar button of the cache screen: 0 starts voice search, 1 clears the search. */
class SearchAction(private val code: Int, private val fragment: MainCacheFragment) : () -> Unit {
    override fun invoke() {
        if (code == 0) MainCacheFragment.startVoiceSearch(fragment) else fragment.onSearchCleared()
    }
}
