/*
 * Hosts the library in slot 0 and an embedded search in slot 1, switching between them from the
 * toolbar. A typed query or a recognized voice phrase clears data and opens slot 1 with the
 * "search" command and the query in a bundle. Resetting the search and reload requests go through
 * the base class's slot handling. Search counts as active exactly while slot 1 is shown.
 */
package ua.solmemex.vkxreborn.fragments.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.SwappableContentFragment
import ua.solmemex.vkxreborn.fragments.search.EmbeddableSearchFragment
import unnamed.DefaultToolbarDelegate
import unnamed.NowPlayingCallbacks
import unnamed.SearchCallbacks
import unnamed.SearchbarToolbarDelegate
import androidx.core.os.bundleOf

class LibraryWithSearchFragment : SwappableContentFragment(), NowPlayingCallbacks, SearchCallbacks {
    override fun isSearchActive(): Boolean {
        return activeSlot == 1
    }

    override fun onSearchClosed() {
        resetSearch()
    }

    override fun createSlot0(): BaseFragment {
        return LibraryRebornFragment()
    }

    override fun createSlot1(): BaseFragment {
        return EmbeddableSearchFragment()
    }

    override fun getTitle(): String = VKXApplication.instance.localizedString(R.string.library)

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate {
        val appActivity = hostActivity() as AppActivity

        // The classic toolbar branch passes none of the voice, reset or query callbacks below.
        if (appActivity.classicToolbar) {
            return DefaultToolbarDelegate(this, false)
        }

        return SearchbarToolbarDelegate({ startVoiceSearch(this) }, { resetSearch() }) {
            clearData()
            openSlot(1, "search", bundleOf("query" to it))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1488 && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            // Only the first recognized alternative is used; it is written into the search bar so
            // the shown text matches the query sent to slot 1.
            result?.get(0)?.let {
                (toolbarDelegate() as SearchbarToolbarDelegate).setQuery(it)
                clearData()
                openSlot(1, "search", bundleOf("query" to it))
            }
        }
    }

    override fun onReloadRequested() {
        // Forwards "reload" to whichever slot is shown; LibraryRebornFragment answers it by
        // calling reload().
        openSlot(activeSlot, "reload", Bundle())
    }

    override fun onFirstShow() {
        super.onFirstShow()

    }

    companion object {
        // The recognized text comes back through onActivityResult with request code 1488
        @JvmStatic
        fun startVoiceSearch(fragment: LibraryWithSearchFragment) {
            fragment.startActivityForResult(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            }, 1488)
        }
    }

    override fun onHide() {

    }
}
