package unnamed;

import android.view.View;

import ua.solmemex.vkxreborn.dialogs.premium.TrialBottomSheet;

/**
 * The trial sheet's buttons: 0 closes it; 1 (pay) and 2 (start the trial) close it and open the
 * premium screen through the artist catalog's purchase flow, which both of its own buttons use too.
 */
public final class PremiumClickListener implements View.OnClickListener {
    private final int code;
    private final TrialBottomSheet sheet;

    public PremiumClickListener(int code, TrialBottomSheet sheet) {
        this.code = code;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        if (code == 1 || code == 2) {
            sheet.artistFragment.purchaseSubscription();
        }
    }
}
