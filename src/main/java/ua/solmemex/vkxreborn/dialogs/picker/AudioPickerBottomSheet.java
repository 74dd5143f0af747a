/*
 * Shows the current user's audio tracks in a vertical list inside a bottom sheet and marks which
 * of them are in the selection map. onViewCreated passes a PageRequest built from the current user
 * id, 0 and 200 to WallLoader.load, together with a PageCallback bound to the list. When the
 * callback receives a MusicPage, it stores that page's tracks on the sheet and only then attaches
 * a TrackAdapter. The adapter and its holders read tracks and selectedTracks directly from the
 * enclosing sheet.
 */
package ua.solmemex.vkxreborn.dialogs.picker;

import ua.solmemex.vkx.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import ua.solmemex.vkapi2.methods.audio.library.AudioGetMusicPage;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkxreborn.dialogs.base.ModernThemedBottomSheet;

import unnamed.ItemClickListener;
import unnamed.PickerClickHandler;
import unnamed.WallLoader;
import unnamed.EmptyPlaceholder;
import unnamed.PageRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import unnamed.TrackItemBinding;
import unnamed.UserIds;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.BundleBuilder;

public final class AudioPickerBottomSheet extends ModernThemedBottomSheet {
    public final Function1<List<AudioTrack>, Unit> onPicked;
    public PickState pickState;
    /**
     * Keys come from BundleBuilder.trackKey, the same key onBindViewHolder checks for each row, so
     * code that fills this map must use that key or rows show as unselected.
     */
    public final HashMap<String, AudioTrack> selectedTracks;
    /**
     * Starts as EmptyPlaceholder.empty and is replaced whole by PageCallback, which attaches the
     * adapter only after the swap.
     */
    public List<AudioTrack> tracks;

    public enum PickState {
        NO_PICKED, PICKED
    }

    public AudioPickerBottomSheet(Function1<? super List<AudioTrack>, Unit> onPicked) {
        this.onPicked = (Function1<List<AudioTrack>, Unit>)onPicked;
        this.pickState = PickState.NO_PICKED;
        this.selectedTracks = new HashMap<>();
        this.tracks = EmptyPlaceholder.empty;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.sheet_audio_picker, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        RecyclerView list = view.findViewById(R.id.picker_list);
        list.setLayoutManager(new LinearLayoutManager(getImageContext(), LinearLayoutManager.VERTICAL, false));
        WallLoader.load(new PageRequest(UserIds.provider.currentId(), 0, 200), null, new PageCallback(list), 1, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private final class PageCallback extends Lambda implements Function1 {
        final RecyclerView list;

        PageCallback(RecyclerView list) {
            super(1);
            this.list = list;
        }

        @Override
        public Object invoke(Object o) {
            AudioGetMusicPage.MusicPage page = (AudioGetMusicPage.MusicPage) o;
            // The list must be replaced before the adapter is built, because the adapter keeps no
            // list of its own and reads this field for every count, id and bind.
            AudioPickerBottomSheet.this.tracks = page.audios.items;
            this.list.setAdapter(new TrackAdapter());
            return Unit.INSTANCE;
        }
    }

    public final class TrackAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;

        public AudioPickerBottomSheet sheet() {
            return AudioPickerBottomSheet.this;
        }

        @Override
        public int getItemCount() {
            return AudioPickerBottomSheet.this.tracks.size();
        }

        @Override
        public long getItemId(int position) {
            // The row id is the hash of whatever BundleBuilder.stableId gives for the track at
            // this position, so the id follows the track rather than the position.
            return BundleBuilder.stableId(AudioPickerBottomSheet.this.tracks.get(position)).hashCode();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            TrackAdapter.TrackHolder holder = (TrackAdapter.TrackHolder)viewHolder;
            AudioTrack track = AudioPickerBottomSheet.this.tracks.get(i);
            holder.binding.setVariable(4, track);
            TrackItemBinding binding = holder.binding;
            HashMap<String, AudioTrack> selected = AudioPickerBottomSheet.this.selectedTracks;
            String key = BundleBuilder.trackKey(track);
            // The flag is a snapshot of the map at bind time, so a row shows a changed selection
            // only after it is bound again.
            binding.setVariable(1, selected.containsKey(key));
            // Applies the variables now rather than on the next frame, so a recycled row does not
            // briefly show the previous track.
            holder.binding.executePendingBindings();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Created from the first parent's context and reused for every later holder.
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(viewGroup.getContext());
            }

            LayoutInflater layoutInflater = this.inflater;
            if (layoutInflater == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            TrackItemBinding binding = TrackItemBinding.inflate(layoutInflater, viewGroup, false);

            RecyclerView.ViewHolder holder = new TrackAdapter.TrackHolder(binding);

            PickerClickHandler clickHandler = new PickerClickHandler(2, this);
            // The listener is set once per holder at creation, not on every bind, and is built
            // with both the holder and this adapter.
            holder.itemView.setOnClickListener(new ItemClickListener(23, holder, clickHandler));

            return holder;
        }


        public final class TrackHolder extends RecyclerView.ViewHolder {
            public final TrackItemBinding binding;

            public TrackHolder(TrackItemBinding binding) {
                super(binding.root);
                this.binding = binding;
            }
        }
    }
}
