/*
 * Code-entry sheet: after the view is built, onActivityCreated wires the sa_next_2fa1 and
 * sa_request_sms buttons to ButtonListener instances told apart by 0 and 1, and picks the helper
 * text under the input from mode. The string fields default to empty and are set by the caller
 * before showing. Listener is the callback type that receives username, password and code.
 */
package ua.solmemex.vkxreborn.dialogs.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet;

import unnamed.ButtonListener;
import unnamed.TwoFactorText;

public final class Modern2FABottomSheet extends ModernFloatingBottomSheet {
    public Modern2FABottomSheet.Listener listener;
    public String phoneNumber = "";
    public String mode = "";
    public String username = "";
    public String password = "";
    public String note = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs in onActivityCreated because requireView needs the view returned by
        // onCreateView; requireView throws if there is none.
        requireView().<MaterialButton>findViewById(R.id.sa_next_2fa1).setOnClickListener(new ButtonListener(0, this));

        String currentMode = this.mode;
        // The hash only narrows the case and equals decides. Any other mode, including the empty
        // default, leaves the helper text unchanged.
        switch (currentMode.hashCode()) {
            case 143225679:
                if (currentMode.equals("2fa_app")) {
                    TextInputLayout appWrap = requireView().<TextInputLayout>findViewById(R.id.sa_2fa1_wrap);
                    appWrap.setHelperText(getString(R.string.auth_code_app));
                }
                break;
            case 143242887:
                if (currentMode.equals("2fa_sms")) {
                    TextInputLayout smsWrap = requireView().<TextInputLayout>findViewById(R.id.sa_2fa1_wrap);
                    TwoFactorText twoFactorText = TwoFactorText.INSTANCE;
                    // The phone number is the format argument of auth_code_sms, and the filled
                    // string then goes through TwoFactorText.format.
                    Object[] formatArgs = new Object[]{this.phoneNumber};
                    smsWrap.setHelperText(TwoFactorText.format(getResources().getString(R.string.auth_code_sms, formatArgs)));
                }
        }

        requireView().<MaterialButton>findViewById(R.id.sa_request_sms).setOnClickListener(new ButtonListener(1, this));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_two_factor, container, false);
        return root;
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface Listener {
        void onTwoFactorCodeEntered(String authUsername, String authPwd, String code);
    }
}
