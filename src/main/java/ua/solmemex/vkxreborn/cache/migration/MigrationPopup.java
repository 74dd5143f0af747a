/*
 * Bottom sheet that reuses the sheet_ota layout as a cache migration prompt. It replaces the
 * title, description and main button text with migration strings. Both buttons get a
 * MigrationClickListener bound to this sheet, with 0 for the close button and 1 for the start
 * button, which lets the listener tell them apart.
 */
package ua.solmemex.vkxreborn.cache.migration;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet;

import unnamed.MigrationClickListener;

public final class MigrationPopup extends ModernFloatingBottomSheet {
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the bottom sheet adds the returned view itself.
        View root = inflater.inflate(R.layout.sheet_ota, container, false);
        ((TextView)root.findViewById(R.id.title)).setText(R.string.migration_title);
        ((TextView)root.findViewById(R.id.desc)).setText(R.string.migration_desc);
        ((MaterialButton)root.findViewById(R.id.ota_update)).setText(R.string.migration_start);

        ((MaterialButton)root.findViewById(R.id.ota_close)).setOnClickListener(new MigrationClickListener(0, this));
        ((MaterialButton)root.findViewById(R.id.ota_update)).setOnClickListener(new MigrationClickListener(1, this));

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismissed() {

    }
}
