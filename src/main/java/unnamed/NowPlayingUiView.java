/*
 * Cards that save the chosen now-playing style to the "now_playing_controller" preference and show
 * which card is chosen. Each card joins NowPlayingRegistry's shared list when it is given a type
 * or attached to a window, and leaves it when detached. A tap saves the card's type as a string,
 * then refreshAll recolours each registered card.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import ua.solmemex.vkx.R;

/**
 * A card for one now-playing style (type 0 the legacy controls, 1 the modern ones, as
 * ModernNowPlayingFragment reads "now_playing_controller"); tapping it makes it the one in use.
 */
public final class NowPlayingUiView extends AppCompatTextView {
    private int type;

    public NowPlayingUiView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The listener reads the type field when the card is tapped, so it saves the type set most
        // recently.
        setOnClickListener(v -> {
            AppPrefs.preferences.edit().putString("now_playing_controller", String.valueOf(type)).apply();
            NowPlayingRegistry.instance.refreshAll();
        });
    }

    public void setType(int type) {
        this.type = type;
        setText(type == 1 ? R.string.np_ui_modern : R.string.np_ui_legacy);
        // The check keeps a card that is given a type and then attached from being listed twice,
        // which would refresh it twice on each tap.
        if (!NowPlayingRegistry.instance.registeredViews.contains(this)) NowPlayingRegistry.instance.registeredViews.add(this);
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!NowPlayingRegistry.instance.registeredViews.contains(this)) NowPlayingRegistry.instance.registeredViews.add(this);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        NowPlayingRegistry.instance.registeredViews.remove(this);
        super.onDetachedFromWindow();
    }

    void refresh() {
        // With nothing saved, the default "1" makes the modern card (type 1) the chosen one.
        boolean chosen = String.valueOf(type).equals(AppPrefs.preferences.getString("now_playing_controller", "1"));
        setSelected(chosen);
        setBackgroundColor(chosen ? Color.rgb(0x3F, 0x51, 0xB5) : Color.rgb(0xE0, 0xE0, 0xE0));
        setTextColor(chosen ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21));
    }
}
