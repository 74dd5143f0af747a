/*
 * Combines the cache library (slot 0) and cache search (slot 1) under a search-bar toolbar. A
 * typed query and a voice recognition result take the same path: show slot 1 and send it a
 * "search" action with the text under "query". Clearing the search returns to slot 0. Reload
 * requests go to whichever slot is active as a "reload" action.
 */
package ua.solmemex.vkxreborn.fragments.cache

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText

import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.base.SwappableContentFragment

import unnamed.SearchAction
import unnamed.SearchCallbacks
import unnamed.NowPlayingCallbacks
import unnamed.SearchbarToolbarDelegate
import androidx.core.os.bundleOf

class MainCacheFragment : SwappableContentFragment(), NowPlayingCallbacks, SearchCallbacks {
    override fun isSearchActive(): Boolean {
        return activeSlot == 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for the voice request started by startVoiceSearch is handled,
        // and only the first recognized phrase is used. It is also written into the search bar so
        // the shown text matches the search.
        if (requestCode == REQUEST_VOICE && resultCode == Activity.RESULT_OK) {
            val results = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            results?.get(0)?.let {
                (toolbarDelegate() as SearchbarToolbarDelegate).setQuery(it)
                showSlot1()
                sendToSlot(1, "search", bundleOf("query" to it))
            }
        }
    }

    override fun onSearchCleared() {
        showSlot0()
    }

    companion object {
        private const val REQUEST_VOICE = 1489

        @JvmStatic
        fun startVoiceSearch(fragment: MainCacheFragment) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            fragment.startActivityForResult(intent, REQUEST_VOICE)
        }
    }

    override fun getTitle() = VKXApplication.instance.localizedString(R.string.nav_search)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Repeats the base behaviour of showing slot 0, since this override replaces it, then sets
        // the search bar hint.
        showSlot0()
        toolbarDelegate().toolbarView?.findViewById<EditText>(R.id.searchbar_content)?.setHint(R.string.search_music)
    }

    override fun createToolbarDelegate(): SearchbarToolbarDelegate {
        return SearchbarToolbarDelegate(SearchAction(0, this), SearchAction(1, this), {
            showSlot1()
            sendToSlot(1, "search", bundleOf("query" to it))
        })
    }

    override fun onReloadRequested() {
        sendToSlot(activeSlot, "reload", Bundle())
    }

    override fun createSlot0() = CacheLibraryFragment()
    override fun createSlot1() = CacheSearchFragment()

    override fun onContentReady() {
    }

    override fun onFirstShow() {
        super.onFirstShow()
    }
}
