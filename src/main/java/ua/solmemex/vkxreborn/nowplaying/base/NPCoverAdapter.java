/*
 * Supplies a ViewPager2 with one artwork page for each entry in tracks. createFragment puts the
 * track at a position into a Bundle under "track". ArtworkFragment inflates the cover view, then
 * in onViewCreated reads that track, rounds the corners when "interface_roundednp" is set, and
 * passes itself and the track to ImageLoader through ArtworkLoader. Item ids are track hash codes,
 * and containsItem scans the list for the same value so that FragmentStateAdapter can keep or drop
 * saved pages when the list changes.
 */
package ua.solmemex.vkxreborn.nowplaying.base;

import ua.solmemex.vkx.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.VKXApplication;

import unnamed.ArtworkLoader;
import unnamed.BundleBuilder;
import unnamed.ImageLoader;
import kotlin.Pair;
import unnamed.Preferences;

public final class NPCoverAdapter extends FragmentStateAdapter {
    public List<AudioTrack> tracks;

    public static final class ArtworkFragment extends Fragment {
        /**
         * Assigned in onCreateView, so it stays null until the layout has been inflated.
         */
        public SimpleDraweeView albumCover;

        // Accessor for the cover view
        public static SimpleDraweeView getAlbumCover(ArtworkFragment fragment) {
            return fragment.albumCover;
        }

        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.frag_album_cover, container, false);
            albumCover = v.findViewById(R.id.album_cover);

            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            // Without a "track" argument the page stays blank and no image load starts.
            if (getArguments() == null || !requireArguments().containsKey("track")) return;

            AudioTrack track = (AudioTrack) requireArguments().getParcelable("track");

            if (Preferences.prefs.getBoolean("interface_roundednp", false)) {
                // Apply rounded corners to the cover and to every layer of its hierarchy
                float radius = VKXApplication.resourceHelper.dpToPx(12.0F);
                // Every layer of the cover's hierarchy gets the same corners.
                albumCover.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
            }

            // The load starts after any rounding has been set on the hierarchy, so the image is
            // drawn with the chosen corners.
            ImageLoader.load(this, null, new ArtworkLoader(this, track), 1);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }

    /**
     * The list is kept by reference, so changes to it made elsewhere show through getItemCount and
     * createFragment.
     */
    public NPCoverAdapter(Fragment fragment, List<AudioTrack> tracks) {
        super(fragment);
        this.tracks = tracks;
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        // The position must be between 0 and size minus 1, or get throws.
        AudioTrack track = tracks.get(i);
        Fragment fragment = new ArtworkFragment();
        Bundle args = BundleBuilder.build(new Pair<>("track", track));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public boolean containsItem(long itemId) {
        // The scan takes time in proportion to the list size, and its test must stay the same as
        // getItemId's for saved pages to be matched.
        for (AudioTrack track : tracks) {
            if (track.hashCode() == itemId) return true;
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        // The int hash code is widened to long, so a hash of -5 becomes the id -5, the same value
        // containsItem compares against.
        return tracks.get(position).hashCode();
    }
}
