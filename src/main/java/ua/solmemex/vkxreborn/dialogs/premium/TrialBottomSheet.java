/*
 * A bottom sheet that inflates the trial layout and attaches one PremiumClickListener to each of
 * its three controls. Each listener gets a different index (0, 1 or 2) and a reference to this
 * sheet. The sheet keeps the CatalogArtistFragment it was built with in a public field.
 */
package ua.solmemex.vkxreborn.dialogs.premium;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet;
import ua.solmemex.vkxreborn.fragments.catalog.CatalogArtistFragment;

import unnamed.PremiumClickListener;

public final class TrialBottomSheet extends ModernFloatingBottomSheet {

    /**
     * Set once in the constructor and never reassigned.
     */
    public final CatalogArtistFragment artistFragment;

    public TrialBottomSheet(CatalogArtistFragment artistFragment) {
        this.artistFragment = artistFragment;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ImageView) view.findViewById(R.id.finalizer)).setOnClickListener(new PremiumClickListener(0, this));
        ((MaterialButton) view.findViewById(R.id.pay)).setOnClickListener(new PremiumClickListener(1, this));
        ((MaterialButton) view.findViewById(R.id.trial_start)).setOnClickListener(new PremiumClickListener(2, this));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_trial, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
