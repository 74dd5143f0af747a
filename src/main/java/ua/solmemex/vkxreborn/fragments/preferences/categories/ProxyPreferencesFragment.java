/*
 * Builds a settings screen in code with one category that holds two editable endpoint URL fields
 * and two action entries. Each URL field's summary starts as the built-in default and is replaced
 * by the value in AppPrefs.preferences when that key exists. One action opens an on/off dialog
 * whose buttons are handled by ButtonListener. The other writes both defaults back to
 * AppPrefs.preferences and pushes them into the two fields. A custom list adapter strips padding
 * from category rows and hides empty icon slots, and onViewCreated hides one view by its resource
 * id.
 */
package ua.solmemex.vkxreborn.fragments.preferences.categories;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ua.solmemex.vkx.R;
import ua.solmemex.vkx.VKXApplication;

import unnamed.AppPrefs;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ButtonListener;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;
import unnamed.ProxyDefaults;

public final class ProxyPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        PreferenceManager mng = getPreferenceManager();

        PreferenceScreen createPreferenceScreen = mng.createPreferenceScreen(mng.getContext());

        PreferenceCategory category = new PreferenceCategory(mng.getContext());
        category.setTitle(category.getContext().getString(R.string.proxy_category));
        category.setIconSpaceReserved(false);
        createPreferenceScreen.addPreference(category);

        {
            // Each URL field is built in the same order: key, title, layout flags, dialog title,
            // default value, then a summary read from AppPrefs.
            EditTextPreference e = new EditTextPreference(mng.getContext());
            e.setKey("auth_proxy_api");
            e.setTitle("API Url");
            e.setSummary(null);

            // Single-line titles and removing the icon gap apply only on API 26 and above; older
            // devices keep the library defaults.
            if (Build.VERSION.SDK_INT >= 26) {
                e.setSingleLineTitle(true);
                e.setIconSpaceReserved(false);
            }

            String str5 = "API Url";
            e.setDialogTitle(str5);
            // The preference library uses this default when the key has no stored value at the
            // time the field is attached.
            e.setDefaultValue("https://api.vk.com/");
            AppPrefs prefz = AppPrefs.instance;
            String str6 = "https://api.vk.com/";
            // The summary stays the built-in default unless AppPrefs already holds the key, in
            // which case the stored string replaces it.
            if (AppPrefs.preferences.contains("auth_proxy_api")) {
                prefz = AppPrefs.instance;
                str6 = AppPrefs.preferences.getString("auth_proxy_api", null);
                // A key that is present but reads back as null ends here with a
                // NullPointerException; throwNpe throws, and throw null only marks the branch as
                // terminating for the compiler.
                if (str6 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            e.setSummary(str6);
            // This must come after setSummary, because androidx rejects setSummary with an
            // IllegalStateException once a summary provider is set; from here on the provider
            // shows the field's current text.
            e.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
            category.addPreference(e);
        }

        {
            // Same construction as the API field, using the OAuth key and its own default.
            EditTextPreference e = new EditTextPreference(mng.getContext());
            e.setKey("auth_proxy_oauth");
            e.setTitle("OAuth Url");
            e.setSummary(null);

            if (Build.VERSION.SDK_INT >= 26) {
                e.setSingleLineTitle(true);
                e.setIconSpaceReserved(false);
            }

            String str5 = "OAuth Url";
            e.setDialogTitle(str5);
            e.setDefaultValue("https://oauth.vk.com/");
            AppPrefs prefz = AppPrefs.instance;
            String str6 = "https://oauth.vk.com/";
            if (AppPrefs.preferences.contains("auth_proxy_oauth")) {
                prefz = AppPrefs.instance;
                str6 = AppPrefs.preferences.getString("auth_proxy_oauth", null);
                if (str6 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            e.setSummary(str6);
            e.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
            category.addPreference(e);
        }

        {
            Preference create = new Preference(mng.getContext());
            create.setKey("auth_alt_proxy");
            create.setTitle(VKXApplication.Companion.getString(R.string.proxy_alt));
            create.setSummary(VKXApplication.Companion.getString(R.string.proxy_alt_summary));
            if (Build.VERSION.SDK_INT >= 26) {
                create.setSingleLineTitle(true);
                create.setIconSpaceReserved(false);
            }
            // The click opens a themed dialog whose on and off buttons both use ButtonListener
            // with this fragment, told apart by the codes 6 and 7; the neutral button has no
            // listener and only dismisses the dialog.
            create.setOnPreferenceClickListener(
                    new Preference.OnPreferenceClickListener() {
                        @Override
                        public final boolean onPreferenceClick(Preference preference) {
                            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(ProxyPreferencesFragment.this.requireContext(),
                                    R.style.DialogTheme);
                            dialog.setTitle(R.string.proxy_alt_title);
                            dialog.setMessage(R.string.proxy_alt_message);
                            dialog.setPositiveButton(R.string.proxy_alt_on, new ButtonListener(6, ProxyPreferencesFragment.this));
                            dialog.setNegativeButton(R.string.proxy_alt_off, new ButtonListener(7, ProxyPreferencesFragment.this));
                            dialog.setNeutralButton(R.string.cancel, null);
                            dialog.show();
                            // Returning true marks the click as handled, so the preference runs no
                            // default click action.
                            return true;
                        }
                    });

            category.addPreference(create);
        }

        {
            Preference create = new Preference(mng.getContext());
            create.setKey("auth_reset");
            create.setTitle(VKXApplication.Companion.getString(R.string.proxy_reset));
            create.setSummary(VKXApplication.Companion.getString(R.string.proxy_reset_summary));
            if (Build.VERSION.SDK_INT >= 26) {
                create.setSingleLineTitle(true);
                create.setIconSpaceReserved(false);
            }
            // The reset first stores both defaults, then updates the two fields so the screen
            // shows the new values at once.
            create.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    ProxyDefaults mp = ProxyDefaults.instance;

                    SharedPreferences prefs = AppPrefs.preferences;
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putString("auth_proxy_api", "https://api.vk.com/");
                    ed.putString("auth_proxy_oauth", "https://oauth.vk.com/");
                    // commit writes synchronously on the UI thread, so the values are stored
                    // before the fields are touched.
                    ed.commit();

                    // Each lookup returns null if the field is not in the category. setText
                    // persists through the preference's own storage and refreshes the summary
                    // through its provider.
                    Preference api = category.findPreference("auth_proxy_api");
                    if (api != null) {
                        ((EditTextPreference) api).setText("https://api.vk.com/");
                    }
                    Preference oauth = category.findPreference("auth_proxy_oauth");
                    if (oauth != null) {
                        ((EditTextPreference) oauth).setText("https://oauth.vk.com/");
                    }
                    return true;
                }
            });

            category.addPreference(create);
        }

        // Nothing is shown until the built hierarchy is installed on this fragment.
        setPreferenceScreen(createPreferenceScreen);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Hides the view with this fixed resource id if the layout has one; 8 is View.GONE, so the
        // view takes no space.
        View findViewById = view.findViewById(2131296965);
        if (findViewById != null) {
            findViewById.setVisibility(8);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public RecyclerView.Adapter<?> onCreateAdapter(PreferenceScreen screen) {
        return new PreferenceGroupAdapter(screen) {

            @Override
            @SuppressLint("RestrictedApi")
            public void onBindViewHolder(PreferenceViewHolder holder, int position) {
                // The preference binds its row first, and the adjustments below run afterwards so
                // that binding cannot overwrite them.
                getItem(position).onBindViewHolder(holder);
                Preference preference = getItem(position);
                // Category headers have start and top padding cleared throughout their view tree.
                // Other rows show the icon slot only when the preference has an icon (0 is
                // VISIBLE, 8 is GONE).
                if (preference instanceof PreferenceCategory) {
                    ProxyPreferencesFragment.fixPadding(ProxyPreferencesFragment.this, holder.itemView);
                } else {
                    View findViewById = holder.itemView.findViewById(R.id.pref_icon);
                    if (findViewById != null) {
                        // getIcon() loads the icon from its resource id when needed
                        findViewById.setVisibility(preference.getIcon() == null ? 8 : 0);
                    }
                }
            }
        };
    }

    /**
     * Walks the view tree depth-first, handling each child before the parent's padding changes.
     * For every ViewGroup with children, start and top padding become 0 while end and bottom are
     * kept. For example, a group padded 16, 8, 16, 8 with two children ends as 0, 0, 16, 8, and
     * the second pass sets the same values again. Leaf views and empty groups are left unchanged.
     */
    public final void applyPaddingRecursive(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                applyPaddingRecursive(viewGroup.getChildAt(i));
                view.setPaddingRelative(0, 0, viewGroup.getPaddingEnd(), viewGroup.getPaddingBottom());
            }
        }
    }

    /**
     * Static entry point for the adapter's anonymous class; it only delegates to
     * applyPaddingRecursive on the given fragment.
     */
    public static final void fixPadding(ProxyPreferencesFragment fragment, View view) {
        fragment.applyPaddingRecursive(view);
    }
}
