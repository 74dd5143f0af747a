/*
 * Settings entry that shows a banner layout with two buttons and attaches a click listener to each
 * button whenever the row is bound. A null context or holder ends in an exception.
 */
package ua.solmemex.vkx.components.pref;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.preference.Preference;

import com.google.android.material.button.MaterialButton;

import ua.solmemex.vkx.R;

import vkx.ClickListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.preference.PreferenceViewHolder;
import vkx.ViewIds;

public final class DonateBannerPreference extends Preference {
    public DonateBannerPreference(Context context) {
        super(context, null);
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        // This layout must contain the action and action1 buttons that onBindViewHolder looks up,
        // or the button lookups fail there.
        setLayoutResource(R.layout.v2_settings_genericbanner);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        if (holder != null) {
            super.onBindViewHolder(holder);
            // Listeners are set again on every bind. Each one gets the bound item view and its own
            // integer, 2 for action and 3 for action1.
            View itemView = holder.itemView;
            ((MaterialButton) itemView.findViewById(ViewIds.action)).setOnClickListener(new ClickListener(2, itemView));
            ((MaterialButton) itemView.findViewById(ViewIds.action1)).setOnClickListener(new ClickListener(3, itemView));
            return;
        }
        Intrinsics.checkNotNullParameter(holder, "holder");
        throw null;
    }
}
