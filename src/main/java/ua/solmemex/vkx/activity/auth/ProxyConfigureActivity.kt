/*
 * Shows the proxy preference screen before login by setting the layout, applying the theme helper
 * and placing a ProxyPreferencesFragment in the layout's holder.
 */
package ua.solmemex.vkx.activity.auth

import android.os.Bundle
import ua.solmemex.vkx.R
import ua.solmemex.vkxreborn.fragments.preferences.categories.ProxyPreferencesFragment
import unnamed.BaseActivity
import unnamed.ThemeHelper

/**
 * Proxy settings before login: the API and OAuth bases (ProxyPreferencesFragment).
 */
class ProxyConfigureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_proxy_configure)
        ThemeHelper.apply(this)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it here would discard its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.proxy_fragment_holder, ProxyPreferencesFragment())
                .commit()
        }
    }
}
