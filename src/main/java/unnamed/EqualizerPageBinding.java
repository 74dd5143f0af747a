/*
 * bind looks up each view of the page once, by id under the given root, and keeps them in final
 * fields so callers need no repeated findViewById. The constructor is private, so bind is the way
 * to make one.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.equalizer.ui.EqualizerSeekbarsContentView;

/** The views of the engine equalizer page (layout v6_eq2_page). */
public final class EqualizerPageBinding {
    public final View root;
    public final EqualizerSeekbarsContentView seekbars;
    public final View actionButton;
    public final RecyclerView presetList;
    public final View equalizerContainer;
    public final View unsupportedContainer;

    private EqualizerPageBinding(View root) {
        this.root = root;
        // findViewById gives null for an id not found under root, so a field is null if root lacks
        // that view.
        seekbars = root.findViewById(R.id.seekbars);
        actionButton = root.findViewById(R.id.action_button);
        presetList = root.findViewById(R.id.preset_list);
        equalizerContainer = root.findViewById(R.id.equalizer_container);
        unsupportedContainer = root.findViewById(R.id.unsupported_container);
    }

    public static EqualizerPageBinding bind(View root) {
        return new EqualizerPageBinding(root);
    }
}
