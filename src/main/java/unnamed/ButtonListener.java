package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.preference.EditTextPreference;

import com.google.android.material.textfield.TextInputLayout;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.auth.Modern2FABottomSheet;

import ua.solmemex.vkxreborn.fragments.preferences.categories.ProxyPreferencesFragment;

/**
 * The buttons' clicks, told apart by their code: 4 signs out of Last.fm; 6 and 7 switch the proxy
 * settings to the alternative proxy or back to the service's own bases. On the two-factor sheet 0
 * hands the typed code to the sheet's listener and 1 asks for the code by SMS ("REQSMS").
 */
public final class ButtonListener implements DialogInterface.OnClickListener, View.OnClickListener {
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

    @Override
    public void onClick(View view) {
        Modern2FABottomSheet sheet = (Modern2FABottomSheet) owner;
        String entered = code == 0
                ? String.valueOf(((TextInputLayout) sheet.requireView().findViewById(R.id.sa_2fa1_wrap)).getEditText().getText())
                : "REQSMS";
        sheet.dismiss();
        if (sheet.listener != null) {
            sheet.listener.onTwoFactorCodeEntered(sheet.username, sheet.password, entered);
        }
    }
}
