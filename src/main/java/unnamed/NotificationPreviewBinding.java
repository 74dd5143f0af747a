package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** The views of the notification preview (layout v6_notification_preview), in its ids' order. */
public final class NotificationPreviewBinding {
    public final MaterialCardView root;
    public final TextView appName;
    public final ImageView nextButton;
    public final ImageView likeButton;
    public final ImageView stopButton;
    public final ImageView playButton;
    public final ImageView prevButton;
    public final TextView subtitle;
    public final View gradient;
    public final ImageView icon;
    public final ImageView altPlayButton;
    public final SeekBar seekBar;
    public final MaterialCardView background2;
    public final TextView artist;
    public final TextView title;

    public NotificationPreviewBinding(MaterialCardView root, TextView appName, ImageView nextButton, ImageView likeButton,
            ImageView stopButton, ImageView playButton, ImageView prevButton, TextView subtitle, View gradient,
            ImageView icon, ImageView altPlayButton, SeekBar seekBar, MaterialCardView background2, TextView artist,
            TextView title) {
        this.root = root;
        this.appName = appName;
        this.nextButton = nextButton;
        this.likeButton = likeButton;
        this.stopButton = stopButton;
        this.playButton = playButton;
        this.prevButton = prevButton;
        this.subtitle = subtitle;
        this.gradient = gradient;
        this.icon = icon;
        this.altPlayButton = altPlayButton;
        this.seekBar = seekBar;
        this.background2 = background2;
        this.artist = artist;
        this.title = title;
    }
}
