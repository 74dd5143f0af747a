/*
 * Screen for choosing who can see the profile, shown as a set of radio buttons. When the view is
 * created, it starts loading the current setting through WallLoader, and PrivacyCallback checks
 * the matching button once the result arrives. The apply button turns the checked button into a
 * PrivacyLevel and saves it with PrivacyUpdater on the shared ApiSession.
 */
package ua.solmemex.vkxreborn.fragments.privacy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.google.android.material.button.MaterialButton;

import ua.solmemex.vkx.R;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;

import unnamed.ApiSession;
import unnamed.DefaultToolbarDelegate;
import unnamed.PrivacyLevel;
import unnamed.PrivacyRequest;
import unnamed.PrivacyUpdater;
import unnamed.WallLoader;

public final class ProfilePrivacyFragment extends BaseFragment {

    @Override
    public View createContentView(LayoutInflater inflater, Context context, ViewGroup parent) {
        // The layout is inflated without attaching it to the parent, and the returned view becomes
        // the fragment's content.
        return inflater.inflate(R.layout.fragment_profile_privacy, parent, false);
    }

    @Override
    public String getTitle() {
        return VKXApplication.Companion.getString(R.string.privacy_title);
    }

    @Override
    public void afterFirstShow() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The PrivacyRequest result reaches PrivacyCallback, which updates the buttons through
        // this same view; the callback holds the view rather than the fragment.
        WallLoader.load(new PrivacyRequest(), null, new ProfilePrivacyFragment$PrivacyCallback(view), 1, null);

        ((MaterialButton) view.findViewById(R.id.privacy_apply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // ONLY_ME is the fallback when no button is checked. The buttons are tested in
                // order, and the first checked one decides the level.
                PrivacyLevel level = PrivacyLevel.ONLY_ME;
                if (((RadioButton) view.findViewById(R.id.privacy_all)).isChecked()) {
                    level = PrivacyLevel.EVERYBODY;
                } else if (((RadioButton) view.findViewById(R.id.privacy_fof)).isChecked()) {
                    level = PrivacyLevel.FRIENDS_AND_FOF;
                } else if (((RadioButton) view.findViewById(R.id.privacy_friends)).isChecked()) {
                    level = PrivacyLevel.FRIENDS;
                } else if (((RadioButton) view.findViewById(R.id.privacy_me)).isChecked()) {
                    level = PrivacyLevel.ONLY_ME;
                } else if (((RadioButton) view.findViewById(R.id.privacy_some)).isChecked()) {
                    level = PrivacyLevel.SOME;
                }

                // The chosen level is saved through the app-wide API session each time apply is
                // pressed, even if it has not changed.
                PrivacyUpdater upd = new PrivacyUpdater(level);
                upd.save(ApiSession.instance);
            }
        });
    }

    @Override
    public BaseFragment.ToolbarDelegate createToolbarDelegate() {
        return new DefaultToolbarDelegate(this, true, false, 4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
