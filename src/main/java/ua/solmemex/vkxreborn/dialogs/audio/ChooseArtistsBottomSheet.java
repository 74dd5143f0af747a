/*
 * Shows the artists list given by the caller in a vertical RecyclerView, through an ArtistsAdapter
 * that also receives the sheet. The artists field must be set before the view is created;
 * otherwise onCreateView throws the uninitialized-property exception for "artists".
 */
package ua.solmemex.vkxreborn.dialogs.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ua.solmemex.vkapi2.objects.music.playlist.metadata.MainArtist;
import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet;

import unnamed.ArtistsAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ChooseArtistsBottomSheet extends ModernFloatingBottomSheet {
    public List<MainArtist> artists;

    @SuppressLint({"SetTextI18n"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_choose_artists, container, false);
        RecyclerView recycler = root.<RecyclerView>findViewById(R.id.playlists_recycler);
        List<MainArtist> artistList = null;

        if (artists != null) {
            artistList = artists;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("artists");
            throw null;
        }

        recycler.setAdapter(new ArtistsAdapter(artistList, this));
        recycler = root.<RecyclerView>findViewById(R.id.playlists_recycler);
        // requireContext throws IllegalStateException if the sheet is not attached, unlike
        // getContext, which the playlist sheet checks for null.
        Context context = requireContext();
        // 1 is vertical orientation, and false keeps the items in their normal order.
        recycler.setLayoutManager(new LinearLayoutManager(context, 1, false));
        return root;
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
