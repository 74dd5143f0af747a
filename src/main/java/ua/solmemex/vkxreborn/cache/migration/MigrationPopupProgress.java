/*
 * Bottom sheet for migration progress. onCreateView inflates sheet_migration_progress without
 * attaching it and returns it unchanged, with no text, listeners or state set by this class.
 */
package ua.solmemex.vkxreborn.cache.migration;

import ua.solmemex.vkx.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet;

public final class MigrationPopupProgress extends ModernFloatingBottomSheet {
    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_migration_progress, container, false);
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
