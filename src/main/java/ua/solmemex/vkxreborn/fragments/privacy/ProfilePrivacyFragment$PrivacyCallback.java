/*
 * Kotlin one-argument function that receives a loaded PrivacySetting and shows it on the privacy
 * screen. It reveals the content by restoring full opacity and hiding the loader. It then matches
 * the setting's value name against each PrivacyLevel key and checks the radio button for the
 * matched level, returning Unit.
 */
package ua.solmemex.vkxreborn.fragments.privacy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import ua.solmemex.vkapi2.objects.privacy.PrivacySetting;
import ua.solmemex.vkx.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.PrivacyLevel;
import kotlin.Unit;

public final class ProfilePrivacyFragment$PrivacyCallback extends Lambda implements Function1 {
    /**
     * Root view of the privacy screen, used to look up the loader and the radio buttons.
     */
    public final View view;

    public ProfilePrivacyFragment$PrivacyCallback(View view) {
        // Declares arity 1 to the Kotlin Lambda base class.
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object obj) {
        PrivacySetting setting = (PrivacySetting) obj;
        ((LinearLayout) view.findViewById(R.id.loader_content)).setAlpha(1.0F);
        ((FrameLayout) this.view.findViewById(R.id.loader)).setVisibility(8);
        // The first PrivacyLevel whose key equals this name wins; a name that matches no key
        // leaves UNKNOWN.
        String name = setting.value.name;
        PrivacyLevel unknown = PrivacyLevel.UNKNOWN;
        for (PrivacyLevel lvl : PrivacyLevel.values()) {
            if (Intrinsics.areEqual(lvl.key, name)) {
                unknown = lvl;
                break;
            }
        }
        // The cases follow PrivacyLevel's declaration order, so reordering its constants changes
        // which button is checked. Ordinals 0 and 5 both select privacy_all, and any other ordinal
        // leaves the buttons as they are.
        switch (unknown.ordinal()) {
            case 0:
                ((RadioButton) this.view.findViewById(R.id.privacy_all)).setChecked(true);
                return Unit.INSTANCE;
            case 1:
                ((RadioButton) this.view.findViewById(R.id.privacy_fof)).setChecked(true);
                return Unit.INSTANCE;
            case 2:
                ((RadioButton) this.view.findViewById(R.id.privacy_friends)).setChecked(true);
                return Unit.INSTANCE;
            case 3:
                ((RadioButton) this.view.findViewById(R.id.privacy_me)).setChecked(true);
                return Unit.INSTANCE;
            case 4:
                ((RadioButton) this.view.findViewById(R.id.privacy_some)).setChecked(true);
                return Unit.INSTANCE;
            case 5:
                ((RadioButton) this.view.findViewById(R.id.privacy_all)).setChecked(true);
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
