/*
 * Shows a sheet listing playlists fetched by a PlaylistsRequest for the id from
 * UserIds.INSTANCE.getCurrentId(), with the filter "owned". The request reports back through one
 * of two Function1 callbacks: ErrorCallback closes the sheet, and SuccessCallback merges the
 * response's profiles and groups into one list and attaches a PlaylistsAdapter over the returned
 * items. The public track field is set by the caller and not read in this class; the sheet passes
 * itself to the adapter.
 */
package ua.solmemex.vkxreborn.dialogs.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkx.R;
import ua.solmemex.vkxreborn.dialogs.base.ModernThemedBottomSheet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import unnamed.PlaylistsAdapter;
import unnamed.PlaylistsRequest;
import unnamed.UserIds;

public final class AddAudioToPlaylistBottomSheet extends ModernThemedBottomSheet {
    public AudioTrack track;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sheet_add_to_playlist, container, false);

        root.<ImageView>findViewById(R.id.close_bs).setOnClickListener(v -> {
            dismiss();
        });

        // A new request starts each time the view is built. Its callbacks run later, so
        // SuccessCallback is given root and looks the recycler up there rather than through the
        // fragment.
        new PlaylistsRequest(UserIds.INSTANCE.getCurrentId(), 0, 100, "owned")
                .load(new ErrorCallback(), new SuccessCallback(root));

        return root;
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private final class SuccessCallback extends Lambda implements Function1 {
        private final View root;

        @Override
        public Object invoke(Object o) {
            VKResponseWithItems item = (VKResponseWithItems) o;
            // Profiles go in first and groups after them, so the adapter receives one list holding
            // both.
            List data = new ArrayList<>();

            List profiles = item.profiles;
            if (profiles != null) {
                data.addAll(profiles);
            } else {
                // A null profiles, groups or items list ends in an exception either way. If
                // Intrinsics.throwNpe returns, throw null raises NullPointerException.
                Intrinsics.throwNpe();
                throw null;
            }

            List groups = item.groups;
            if (groups != null) {
                // Groups are copied through toList before being appended; profiles are appended
                // directly.
                data.addAll(CollectionsKt.toList(groups));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }

            RecyclerView recycler = root.<RecyclerView>findViewById(R.id.playlists_recycler);
            Object playlists = item.items;
            if (playlists == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The adapter gets the playlists, the merged profile and group list, and this sheet.
            recycler.setAdapter(
                    new PlaylistsAdapter((List) playlists, data, AddAudioToPlaylistBottomSheet.this)
            );
            RecyclerView layoutRecycler = root.<RecyclerView>findViewById(R.id.playlists_recycler);
            Context context = AddAudioToPlaylistBottomSheet.this.getContext();
            // With no context, no layout manager can be built, so the result is ignored.
            if (context != null) {
                // Orientation 1 is LinearLayoutManager.VERTICAL, and false means items are not
                // laid out in reverse.
                layoutRecycler.setLayoutManager(new LinearLayoutManager(context, 1, false));
                return Unit.INSTANCE;
            } else {
                return Unit.INSTANCE;
            }
        }

        SuccessCallback(View root) {
            // The 1 passed to Lambda is the arity that matches Function1.
            super(1);
            this.root = root;
        }
    }

    private final class ErrorCallback extends Lambda implements Function1 {

        @Override
        public Object invoke(Object o) {
            Throwable it = (Throwable) o;
            // Any failure closes the sheet; the Throwable is not used.
            AddAudioToPlaylistBottomSheet.this.dismiss();
            return Unit.INSTANCE;
        }

        ErrorCallback() {
            super(1);
        }
    }
}
