package ua.solmemex.vkxreborn.nowplaying.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.VKXApplication;

import unnamed.ArgumentChecks;
import unnamed.ArtworkCallback;
import unnamed.ArtworkHierarchy;
import unnamed.BundleBuilder;
import unnamed.CornerParams;
import unnamed.HierarchyUtils;
import unnamed.ImageLoader;
import kotlin.Pair;
import unnamed.LayerWrapper;
import unnamed.NestedWrapper;
import unnamed.Preferences;
import unnamed.RoundedDrawable;
import unnamed.RoundingMode;

/**
 * ViewPager2 adapter with one artwork page per entry in tracks. Item ids come from track hash
 * codes.
 */
public final class NPCoverAdapter extends FragmentStateAdapter {
    public List<AudioTrack> tracks;

    public static final class ArtworkFragment extends Fragment {
        public SimpleDraweeView albumCover;

        // Accessor for the cover view
        public static SimpleDraweeView getAlbumCover(ArtworkFragment fragment) {
            return fragment.albumCover;
        }

        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = inflater.inflate(2131493100, container, false);
            albumCover = v.findViewById(2131296749);

            return v;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            // A page without a "track" argument skips both rounding and image loading.
            if (getArguments() == null || !requireArguments().containsKey("track")) return;

            AudioTrack track = (AudioTrack) requireArguments().getParcelable("track");

            if (Preferences.prefs.getBoolean("interface_roundednp", false)) {
                // Apply rounded corners to the cover and to every layer of its hierarchy
                float radius = VKXApplication.resourceHelper.dpToPx(12.0F);
                CornerParams cornerParams = new CornerParams();

                if (cornerParams.cornerRadii == null) cornerParams.cornerRadii = new float[8];
                Arrays.fill(cornerParams.cornerRadii, radius);
                ArtworkHierarchy hierarchy = (ArtworkHierarchy) albumCover.getHierarchy();
                hierarchy.cornerParams = cornerParams;
                HierarchyUtils.applyOverlayRounding(hierarchy.rootDrawable, cornerParams);
                // The loop bound comes from the drawables array, but each index is also checked
                // against the wrappers array's own length.
                int fadeCount = hierarchy.layers.drawables.length;

                for (int layerIndex = 0; layerIndex < fadeCount; layerIndex++) {
                    ArgumentChecks.require(layerIndex >= 0);
                    ArgumentChecks.require(layerIndex < hierarchy.layers.wrappers.length);
                    // Wrappers are created lazily the first time a layer is visited.
                    if (hierarchy.layers.wrappers[layerIndex] == null) {
                        hierarchy.layers.wrappers[layerIndex] = hierarchy.layers.createWrapper(layerIndex);
                    }
                    LayerWrapper wrapper = hierarchy.layers.wrappers[layerIndex];
                    // One NestedWrapper level is unwrapped first, then the loop below descends
                    // further.
                    if (wrapper.getDrawable() instanceof NestedWrapper) {
                        wrapper = (NestedWrapper) wrapper.getDrawable();
                    }
                    CornerParams cornerParams1 = hierarchy.cornerParams;
                    Resources resources = hierarchy.resources;
                    // Descend to the innermost wrapper
                    while (true) {
                        Drawable inner = wrapper.getDrawable();
                        // Stops at a wrapper that contains itself or at a child that isn't a
                        // LayerWrapper, so a self-reference can't loop forever.
                        if (inner == wrapper || !(inner instanceof LayerWrapper)) {
                            break;
                        }
                        wrapper = (LayerWrapper) inner;
                    }
                    Drawable child = wrapper.getDrawable();
                    // Unless the mode is BITMAP_ONLY, any RoundedDrawable child has its rounding
                    // reset to none. Corners then come only from the root-level call above.
                    if (cornerParams1 == null
                            || cornerParams1.roundingMode != RoundingMode.BITMAP_ONLY) {
                        if (child instanceof RoundedDrawable) {
                            RoundedDrawable roundedDrawable = (RoundedDrawable) child;
                            roundedDrawable.setCircle(false);
                            roundedDrawable.setRadius(0.0F);
                            roundedDrawable.setBorder(0, 0f);
                            roundedDrawable.setPadding(0f);
                            roundedDrawable.setScaleDownInsideBorders(false);
                            roundedDrawable.setPaintFilterBitmap(false);
                        }
                    } else {
                        if (child instanceof RoundedDrawable) {
                            HierarchyUtils.applyRounding((RoundedDrawable) child, cornerParams1);
                        } else if (child != null) {
                            // The empty drawable is swapped in first, so the child is detached
                            // from this wrapper before it is wrapped and set back.
                            wrapper.setDrawable(HierarchyUtils.emptyDrawable);
                            Drawable roundedDrawable = HierarchyUtils.wrapWithRounding(child, cornerParams1, resources);
                            wrapper.setDrawable(roundedDrawable);
                        }
                    }
                }
            }

            // The image load runs whether or not rounding was applied.
            ImageLoader.load(this, null, new ArtworkCallback(this, track), 1);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }

    public NPCoverAdapter(Fragment fragment, List<AudioTrack> tracks) {
        super(fragment);
        this.tracks = tracks;
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        // i must lie in 0..tracks.size()-1. Each page gets its track through arguments, so it
        // survives fragment recreation.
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

    /**
     * Must use the same hashCode as getItemId, or FragmentStateAdapter treats existing pages as
     * gone. Tracks with equal hash codes share one id.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (AudioTrack track : tracks) {
            if (track.hashCode() == itemId) return true;
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        // The int hash code is widened to long, so ids stay within int range.
        return tracks.get(position).hashCode();
    }
}
