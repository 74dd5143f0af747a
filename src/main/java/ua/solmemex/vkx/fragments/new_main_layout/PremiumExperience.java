/*
 * Fragment for the premium screen. onCreateView inflates the layout, gives it the theme's window
 * background colour and the stored top padding, and makes the buy button open a web page. It then
 * subscribes a callback to Premium.state that switches the premium card to its active colours and
 * status text when the state is true. Padding arrives through FragmentCallbacks, where only the
 * top value is kept.
 */
package ua.solmemex.vkx.fragments.new_main_layout;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ua.solmemex.vkx.R;

import unnamed.FragmentCallbacks;
import unnamed.Premium;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.core.content.ContextCompat;

public final class PremiumExperience extends Fragment implements FragmentCallbacks {
    /**
     * Read only in onCreateView, so it must be set before the view is created; changing it later
     * does not re-pad an existing view.
     */
    public int topPadding;
    public int mode;
    public int page;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_premium_experience, container, false);
        // Resolves the theme's windowBackground attribute as a colour, with 0 (transparent) as the
        // fallback when the attribute is undefined.
        TypedArray attributes = requireContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int color = attributes.getColor(0, 0);
        // The TypedArray goes back to its pool here, so it must not be read after this line.
        attributes.recycle();
        root.setBackgroundColor(color);
        root.setPadding(0, topPadding, 0, 0);

        ((MaterialButton) root.findViewById(R.id.buy_button)).setOnClickListener(v -> {
            requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://donate.example/author")));
        });

        // Highlights the premium card once the premium state reports true
        final class PremiumStateCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
            @Override
            public Unit invoke(Boolean state) {
                // false leaves the layout's default card look; nothing here resets a card that was
                // already highlighted.
                if (state) {
                    ((MaterialCardView) root.findViewById(R.id.prem_card)).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.premium_card_active));
                    ((MaterialCardView) root.findViewById(R.id.prem_card)).setStrokeColor(ContextCompat.getColor(requireContext(), R.color.premium_card_stroke_active));
                    ((TextView) root.findViewById(R.id.prem_status)).setText(R.string.premium_active);
                }
                return Unit.INSTANCE;
            }

            PremiumStateCallback() {
                // Arity 1 for the Kotlin Lambda base, matching the single Boolean parameter of
                // invoke.
                super(1);
            }
        }
        // The callback captures root and calls requireContext, so a delivery with state true while
        // the fragment is detached would throw IllegalStateException.
        Premium.state.observe(new PremiumStateCallback());

        return root;
    }

    @Override
    public void setBottomPadding(int i) {}
}
