/*
 * Builds the fragment's toolbar as a search bar and keeps handles to it for later calls.
 * createToolbar puts a weighted text field, a voice button and a clear button in one row inside an
 * AppBarLayout, and stores both the bar and the field. getToolbarView, setAppBarOffset and
 * setQuery do nothing until createToolbar has run. The keyboard's search action passes the field's
 * current text to onSearch.
 */
package unnamed

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import com.google.android.material.appbar.AppBarLayout
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.fragments.base.BaseFragment

/**
 * A search bar as the toolbar: a text field (searches on the keyboard's search action), a voice
 * button and a clear button.
 */
class SearchbarToolbarDelegate(
    private val onVoice: () -> Unit,
    private val onClear: () -> Unit,
    private val onSearch: (String) -> Unit
) : BaseFragment.ToolbarDelegate() {
    private var appBar: AppBarLayout? = null
    private var field: EditText? = null

    override fun createToolbar(context: Context, container: ViewGroup?): View {
        val row = LinearLayout(context)
        val edit = EditText(context).apply {
            id = R.id.searchbar_content
            setHint(R.string.search_music)
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            // Returning true consumes only the search action; other editor actions return false
            // and get the default handling.
            setOnEditorActionListener { v, action, _: KeyEvent? ->
                if (action == EditorInfo.IME_ACTION_SEARCH) { onSearch(v.text.toString()); true } else false
            }
        }
        // Width 0 with weight 1 gives the field all the width the two buttons leave; -2 is
        // WRAP_CONTENT for the height.
        row.addView(edit, LinearLayout.LayoutParams(0, -2, 1f))
        row.addView(ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_btn_speak_now)
            setOnClickListener { onVoice() }
        })
        row.addView(ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            // The field is emptied before onClear runs, so the callback already sees an empty
            // field.
            setOnClickListener { edit.setText(""); onClear() }
        })
        field = edit
        return AppBarLayout(context).also { it.addView(row); appBar = it }
    }

    override fun getToolbarView(): View? = appBar

    fun toolbarView(): View? = appBar

    /**
     * Titles are ignored because the bar holds the query field instead.
     */
    override fun setTitle(newTitle: String?) {}

    /**
     * The offset becomes top padding, pushing the row down by that many pixels.
     */
    override fun setAppBarOffset(offset: Int) {
        appBar?.setPadding(0, offset, 0, 0)
    }

    fun setQuery(query: String) {
        field?.setText(query)
    }
}
