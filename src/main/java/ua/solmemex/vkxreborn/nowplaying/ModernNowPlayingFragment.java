/*
 * Hosts the now-playing screen by choosing a controller from preferences and handing view creation
 * to it. onCreate reads "now_playing_controller" (default "1"), picks the modern controller for 1
 * and the legacy one for anything else, and registers it with PlaybackHub. onDestroy unregisters
 * it. Because the instance is retained, the controller survives configuration changes, while
 * onCreateView builds a new view each time.
 */
package ua.solmemex.vkxreborn.nowplaying;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.Dimens;
import androidx.fragment.app.FragmentManager;
import unnamed.LegacyNowPlayingController;
import unnamed.ModernNowPlayingController;
import unnamed.NowPlayingController;
import unnamed.PlaybackHub;
import unnamed.Preferences;

public final class ModernNowPlayingFragment extends Fragment {
    public NowPlayingController controller;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);

        // A stored value that is not numeric makes parseInt throw here.
        int playerId = Integer.parseInt(Preferences.prefs.getString("now_playing_controller", "1"));
        // Any value other than 1, such as "0" or "2", selects the legacy controller.
        controller = (playerId != 1) ? new LegacyNowPlayingController() : new ModernNowPlayingController();
        PlaybackHub.INSTANCE.addListener(controller);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int controlsPadding = Dimens.controlsPadding;
        final int verticalPadding = Dimens.verticalPadding;

        final FragmentManager host = getChildFragmentManager();
        // The view is inflated from the controller's own layout and stored on the controller
        // before attach receives it together with the child fragment manager.
        controller.coreView = inflater.inflate(controller.getLayoutId(), container, false);

        controller.attach(host, controller.coreView);
        controller.applyInsets(controlsPadding, verticalPadding);
        // start runs only after the view is attached and its padding is applied.
        controller.start();

        return controller.coreView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the controller from the listeners, matching addListener in onCreate, stops a
        // destroyed fragment's controller from receiving playback events.
        PlaybackHub.listeners.remove(controller);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
