package ua.solmemex.vkx.activity.auth

import android.os.Bundle
import ua.solmemex.vkx.R
import unnamed.BaseActivity
import unnamed.ThemeHelper

/**
 * Proxy settings before login: the API and OAuth bases.
 */
class ProxyConfigureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_proxy_configure)
        ThemeHelper.apply(this)
    }
}
