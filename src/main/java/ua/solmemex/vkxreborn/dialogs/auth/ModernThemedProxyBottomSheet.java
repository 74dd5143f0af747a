/*
 * Hosts ProxyPreferencesFragment inside the proxy_fragment_holder of the sheet_proxy layout, using
 * the child fragment manager, so the preferences live inside the dialog.
 */
package ua.solmemex.vkxreborn.dialogs.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.base.ModernThemedBottomSheet;
import ua.solmemex.vkxreborn.fragments.preferences.categories.ProxyPreferencesFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class ModernThemedProxyBottomSheet extends ModernThemedBottomSheet {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs only on first creation. After a recreation the child fragment manager restores
        // the fragment it already holds, and replacing again would put a fresh instance over it.
        if (savedInstanceState == null) {
            ProxyPreferencesFragment fragment = new ProxyPreferencesFragment();
            FragmentManager registry = getChildFragmentManager();
            if (registry == null) {
                throw null;
            }
            FragmentTransaction change = registry.beginTransaction();
            change.replace(R.id.proxy_fragment_holder, fragment);
            // commit is asynchronous; the fragment is attached when the manager runs its pending
            // transactions.
            change.commit();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_proxy, container, false);

        return root;
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
