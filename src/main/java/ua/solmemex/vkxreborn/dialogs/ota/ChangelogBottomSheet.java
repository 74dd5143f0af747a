/*
 * Shows the change notes for a FlavorData set by the caller: a title with version name and code,
 * then one card per change list of the first changelog entry. Building the view clears the
 * ota_force_changelog preference first, even when data is missing, and in that case the sheet
 * dismisses itself. onViewCreated opens the sheet expanded, and the close button dismisses it.
 */
package ua.solmemex.vkxreborn.dialogs.ota;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;

import ua.solmemex.otautil.objects.ChangelogItem;
import ua.solmemex.otautil.objects.FlavorData;
import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet;

import unnamed.AppPrefs;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ChangelogText;
import unnamed.Constants;
import kotlin.collections.CollectionsKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ChangelogBottomSheet extends ModernFloatingBottomSheet {
    public FlavorData data;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Only a BottomSheetDialog offers getBehavior. Any other dialog, or none, is left as
        // it is.
        BottomSheetDialog sheetDialog = (BottomSheetDialog) (!(dialog instanceof BottomSheetDialog) ? null : dialog);
        if (sheetDialog != null) {
            BottomSheetBehavior<FrameLayout> behavior = sheetDialog.getBehavior();
            if (behavior != null) {
                // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully rather than
                // collapsed.
                behavior.setState(3);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constants constants = Constants.instance;
        // apply writes to disk in the background; the in-memory value changes at once.
        SharedPreferences.Editor editor = AppPrefs.preferences.edit();
        editor.putBoolean("ota_force_changelog", false);
        editor.apply();
        View root = inflater.inflate(R.layout.sheet_changelog, container, false);
        // With no data, dismiss is requested and the view is still returned unbound.
        if (this.data != null) {
            TextView description = root.<TextView>findViewById(R.id.ch_desc);
            StringBuilder title = ChangelogText.createBuilder("VK X ");
            FlavorData flavor = this.data;
            // data is read again and checked before each of its three uses.
            if (flavor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }

            StringBuilder builder = title.append(flavor.versionName).append(" (");
            flavor = this.data;
            if (flavor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }

            // versionName, " (", versionCode and ")" are appended to the builder; for example,
            // versionName "2.1" and versionCode 40 append "2.1 (40)".
            description.setText(builder.append(flavor.versionCode).append(')').toString());
            flavor = this.data;
            if (flavor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }

            // Only the first entry is shown. changeLog must hold at least one entry, since get(0)
            // throws on an empty list.
            ChangelogItem change = flavor.changeLog.get(0);
            String str;

            // isEmpty() ^ true is the same as !isEmpty(). Each of the four lists either fills its
            // TextView or hides its card with 8, View.GONE, so an empty section takes no space.
            if (change.added.isEmpty() ^ true) {
                // joinToString separates items with "\n- ", with no prefix or postfix and no limit
                // (-1, so "..." is never used). After the builder's "- ", the list ["A", "B"]
                // becomes "- A\n- B".
                str = ChangelogText.createBuilder("- ")
                        .append(CollectionsKt.joinToString(change.added, "\n- ", "", "", -1, "...", null))
                        .toString();
                root.<TextView>findViewById(R.id.added_content).setText(str);
            } else {
                root.<CardView>findViewById(R.id.ota_added).setVisibility(8);
            }

            if (change.fixed.isEmpty() ^ true) {
                str = ChangelogText.createBuilder("- ")
                        .append(CollectionsKt.joinToString(change.fixed, "\n- ", "", "", -1, "...", null))
                        .toString();
                root.<TextView>findViewById(R.id.fixed_content).setText(str);
            } else {
                root.<CardView>findViewById(R.id.ota_fixed).setVisibility(8);
            }

            if (change.removed.isEmpty() ^ true) {
                str = ChangelogText.createBuilder("- ")
                        .append(CollectionsKt.joinToString(change.removed, "\n- ", "", "", -1, "...", null))
                        .toString();
                root.<TextView>findViewById(R.id.removed_content).setText(str);
            } else {
                root.<CardView>findViewById(R.id.ota_removed).setVisibility(8);
            }

            if (change.changed.isEmpty() ^ true) {
                str = ChangelogText.createBuilder("- ")
                        .append(CollectionsKt.joinToString(change.changed, "\n- ", "", "", -1, "...", null))
                        .toString();
                root.<TextView>findViewById(R.id.changed_content).setText(str);
            } else {
                root.<CardView>findViewById(R.id.ota_changed).setVisibility(8);
            }

            // The close listener is set only when data is present.
            root.<MaterialButton>findViewById(R.id.ota_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    ChangelogBottomSheet.this.dismiss();
                }
            });
        } else {
            this.dismiss();
        }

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
