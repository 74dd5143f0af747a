/*
 * Static pass-through helpers: one re-runs filtering for an auto-complete text view's current
 * text, the other sets the input method mode of a search view's text field.
 */
package androidx.appcompat.widget;

import android.widget.AutoCompleteTextView;

public abstract class AutoCompleteHelper {
    public static void refreshResults(AutoCompleteTextView autoCompleteTextView) {
        autoCompleteTextView.refreshAutoCompleteResults();
    }

    public static void setInputMode(SearchView.SearchAutoComplete searchAutoComplete, int mode) {
        searchAutoComplete.setInputMethodMode(mode);
    }
}
