package unnamed;

import android.content.DialogInterface;

import androidx.preference.EditTextPreference;

import ua.solmemex.vkxreborn.fragments.preferences.categories.ProxyPreferencesFragment;

/**
 * The buttons' clicks, told apart by their code: 4 signs out of Last.fm; 6 and 7 switch the proxy
 * settings to the alternative proxy or back to the service's own bases.
 */
public final class ButtonListener implements DialogInterface.OnClickListener {
    private final int code;
    private final Object owner;

    public ButtonListener(int code, Object owner) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 4) {
            LastFmSettings.INSTANCE.signOut();
        }
        if (code == 6 || code == 7) {
            ProxyDefaults defaults = ProxyDefaults.instance;
            String api = code == 6 ? defaults.proxyApi : defaults.api;
            String oauth = code == 6 ? defaults.proxyOauth : defaults.oauth;
            ProxyPreferencesFragment fragment = (ProxyPreferencesFragment) owner;
            ((EditTextPreference) fragment.findPreference("auth_proxy_api")).setText(api);
            ((EditTextPreference) fragment.findPreference("auth_proxy_oauth")).setText(oauth);
        }
    }
}
