/*
 * Base screen that loads a track list and switches between the list, a progress bar and an error
 * message, with retry by pull-to-refresh or by tapping the error area. It casts itself to
 * TrackListFragment to reach the tracks, offset, reload flag and recycler view, so any subclass
 * must be one. onCreateView builds the views and sets viewCreated, onViewCreated starts loadData
 * unless a load is running or data is present, and the subclass reports back through onLoaded or
 * onError. The loading and hasAds flags carry state across view recreation.
 */
package ua.solmemex.vkx.fragments.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import vkx.TrackAdapter;
import vkx.TrackListFragment;

public abstract class LoaderFragment extends Fragment {
    public Handler handler;
    public boolean hasAds;
    public boolean loading;

    public boolean viewCreated;

    public TextView errorText;
    public FrameLayout retryView;
    public ProgressBar loadingBar;
    public SwipeRefreshLayout refreshLayout;

    public abstract void loadData();

    public LoaderFragment() {
        this.handler = new Handler(Looper.getMainLooper());
        this.viewCreated = false;
    }

    /**
     * Resets paging to the first page and empties the list; the adapter is told how many rows
     * vanished using the size read before clear(), which would otherwise be zero.
     */
    public final void refresh() {
        TrackListFragment trackList = (TrackListFragment) this;
        trackList.offset = 0;
        int count = trackList.tracks.size();
        trackList.tracks.clear();
        trackList.needsReload = true;
        RecyclerView recyclerView = trackList.recyclerView;
        if (recyclerView != null) {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyItemRangeRemoved(0, count);
            }
        }

        // Before the view exists only the data is reset; the load is left to onViewCreated.
        if (this.viewCreated) {
            this.showLoading();
            this.loading = true;
            this.loadData();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131493076, container, false);
        View content = inflater.inflate(2131493071, container, false);
        TrackListFragment trackList = (TrackListFragment) this;
        FragmentActivity activity = trackList.getActivity();
        // getActivity() is null when the fragment is not attached, so view creation stops here
        // instead of building views without a context.
        if (activity == null) {
            throw new NullPointerException();
        }

        RecyclerView recyclerView = new RecyclerView(activity);
        trackList.recyclerView = recyclerView;
        recyclerView.setId(2131296583);
        trackList.recyclerView.setLayoutManager(new LinearLayoutManager(trackList.getActivity()));
        trackList.recyclerView.setAdapter(new TrackAdapter(trackList.tracks, false, false, true, false, true, false, false, 208));

        this.refreshLayout = (SwipeRefreshLayout) content.findViewById(2131296739);
        this.refreshLayout.addView(trackList.recyclerView);
        this.refreshLayout.setEnabled(true);
        this.refreshLayout.setOnRefreshListener(this::refresh);

        this.errorText = (TextView) content.findViewById(2131296474);
        this.loadingBar = (ProgressBar) content.findViewById(2131296584);
        // The content layout is nested inside this frame, so a tap anywhere on it retries, but
        // only while onError has made the frame clickable.
        this.retryView = (FrameLayout) root.findViewById(2131296437);
        this.retryView.setClickable(false);
        this.retryView.setOnClickListener(clicked -> this.refresh());
        this.retryView.addView(content);
        // Set last, so refresh() and onViewCreated() start loads only after every view field is
        // assigned.
        this.viewCreated = true;
        return root;
    }

    @Keep
    public void onError() {
        this.refreshLayout.setVisibility(View.GONE);
        this.loadingBar.setVisibility(View.GONE);
        this.errorText.setVisibility(View.VISIBLE);
        this.retryView.setClickable(true);
        // hasAds is cleared here and set in onLoaded, so it records whether the last load produced
        // data.
        this.hasAds = false;
        this.loading = false;
    }

    @Keep
    public void onLoaded() {
        if (this.refreshLayout != null) {
            this.refreshLayout.setVisibility(View.VISIBLE);
        }
        this.loadingBar.setVisibility(View.GONE);
        this.errorText.setVisibility(View.GONE);
        this.retryView.setClickable(false);
        this.refreshLayout.setRefreshing(false);
        this.hasAds = true;
        this.loading = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A running load only shows the spinner again; data already present restores the loaded
        // state without reloading.
        if (!this.loading) {
            if (!this.hasAds) {
                if (this.viewCreated) {
                    this.showLoading();
                    this.loading = true;
                    this.loadData();
                }
            } else {
                this.onLoaded();
            }
        } else {
            this.showLoading();
        }
    }

    public final void showLoading() {
        // With data shown the list stays visible and only the error and retry state reset;
        // otherwise the list is hidden behind the progress bar.
        if (!this.hasAds) {
            this.refreshLayout.setVisibility(View.GONE);
            this.loadingBar.setVisibility(View.VISIBLE);
        }

        this.errorText.setVisibility(View.GONE);
        this.retryView.setClickable(false);
    }
}
