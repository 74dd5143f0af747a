/*
 * Shows a paged list of posts in one of three modes chosen from fragment arguments: a user's wall
 * (forceWall, which is the default), a podcasts feed, or the news feed. loadPage picks the request
 * for the mode and gives it the page size plus either the numeric offset (wall) or the nextFrom
 * cursor (podcasts and feed). Failures go to onError through small function-reference classes, and
 * a RetryListener tagged 0, 1 or 2 is the second subscriber. The adapter binds each NewsfeedItem
 * into a PostViewHolder, looks up authors in the shared profiles list through profilePair, and
 * fills the attachments container with tracks, playlists or a repost card. Factory writes the four
 * argument keys the rest of the class reads.
 */
package ua.solmemex.vkxreborn.fragments.newsfeed;

import ua.solmemex.vkx.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist;
import ua.solmemex.vkapi2.objects.newsfeed.NewsfeedAttachment;
import ua.solmemex.vkapi2.objects.newsfeed.NewsfeedItem;
import ua.solmemex.vkapi2.objects.users.VKProfile;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import unnamed.AudioListBinder;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import unnamed.ArgumentsBuilder;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.FunctionReference;
import unnamed.UserIds;
import unnamed.WallRequest;
import android.util.Pair;
import unnamed.ProfileFormatter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.AudioTrackAdapter;
import kotlin.jvm.functions.Function1;
import unnamed.PlaylistItem;
import unnamed.NewsfeedItemCard;
import unnamed.ViewFactory;
import unnamed.PodcastRequest;
import unnamed.DefaultToolbarDelegate;
import kotlin.jvm.internal.Reflection;
import unnamed.CatalogToolbarDelegate;
import unnamed.NewsfeedRequest;
import unnamed.RetryListener;

public final class NewsfeedRebornFragment extends ListFragment<NewsfeedItem> {
    /**
     * Paging cursor for the podcasts and feed requests. Null means start from the first page, and
     * reset sets it back to null. The wall request pages by offset and does not read it.
     */
    public String nextFrom;
    /**
     * One shared ViewFactory builds every attachment view: track lists, playlist rows and repost
     * cards.
     */
    public final ViewFactory binder = new ViewFactory();
    /**
     * Searched by profilePair for post authors and repost sources, and emptied by reset. Looking
     * up an id that is not in the list gives the placeholder pair.
     */
    public List<VKProfile> profiles = new ArrayList<>();
    /**
     * Static entry point for configured instances; the constructor argument is ignored.
     */
    public static final NewsfeedRebornFragment.Factory factory = new NewsfeedRebornFragment.Factory(null);

    // Returns the photo and name of a loaded profile, or a placeholder text when it is unknown.
    public static final Pair profilePair(NewsfeedRebornFragment fragment, int id) {
        // Linear scan by id, run for each bound row that needs a name, so its cost grows with the
        // number of loaded profiles. If an id appears twice, the first match wins.
        Iterator<VKProfile> iterator = fragment.profiles.iterator();

        VKProfile profile;
        do {
            if (!iterator.hasNext()) {
                // The photo half is null here; the binder turns it into an empty URI before
                // loading.
                return new Pair<>(null, "You have thought it is a profile but no, it is me, VKX Error!");
            }

            profile = iterator.next();
        } while (profile.id != id);

        // The photo may itself be null; callers treat it the same way as an unknown profile.
        return new Pair<>(profile.photo, profile.getFullName());
    }

    @Override
    public void reset() {
        // With the cursor cleared, the next loadPage in the cursor-based modes fetches the first
        // page again.
        this.nextFrom = null;
        this.profiles.clear();
    }

    @Override
    public String getTitle() {
        // Uses the same forceWall default as loadPage and the adapter, so a fragment made without
        // arguments for that key is titled as a wall. Example: Factory.newInstance(id, false,
        // false, false) gets the news feed title.
        return VKXApplication.Companion.getString(this.getArguments().getBoolean("forceWall", true) ? R.string.wall_title : R.string.newsfeed_title);
    }

    @Override
    public BaseFragment.ToolbarDelegate createToolbarDelegate() {
        // hideToolbar true gives the catalog-style delegate; otherwise a DefaultToolbarDelegate is
        // bound to this fragment.
        return this.getArguments().getBoolean("hideToolbar", false)
                ? new CatalogToolbarDelegate()
                : new DefaultToolbarDelegate(this, false, false, 6);
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }

    @Override
    public void loadPage(int offset) {
        // Both arguments are read again for every page, with the same defaults that getTitle and
        // the adapter use, so all three agree on the mode and the user. userID falls back to the
        // current user.
        final boolean forceWall = this.getArguments().getBoolean("forceWall", true);
        final int userId = this.getArguments().getInt("userID", UserIds.CURRENT.getId());
        // Set before the request is sent, so the base list sees a load in progress.
        this.refreshing = true;

        // forceWall is checked first, so a fragment built with both forceWall and podcasts true
        // loads the wall.
        if (forceWall) {
            // Reference to onError(Throwable) used as the error callback.
            final class WallErrorHandler extends FunctionReference implements Function1 {
                @Override
                public Object invoke(Object o) {
                    // Casts the single argument and forwards it to the fragment; returning Unit
                    // meets the Function1 contract that subscribe expects.
                    Throwable e = (Throwable) o;
                    ((NewsfeedRebornFragment) receiver).onError(e);
                    return Unit.INSTANCE;
                }

                public WallErrorHandler(NewsfeedRebornFragment fragment) {
                    // Arity 1, with the fragment as the bound receiver that invoke casts back.
                    super(1, fragment);
                }

                /**
                 * Name, JVM signature and owner describe the target for Kotlin reflection. If
                 * onError is renamed or its parameters change, they must be updated to match.
                 */
                @Override
                public final String getName() {
                    return "onError";
                }

                @Override
                public final String getSignature() {
                    return "onError(Ljava/lang/Throwable;)V";
                }

                @Override
                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(NewsfeedRebornFragment.class);
                }
            }
            // The wall pages by numeric offset for the chosen user. Each mode gives RetryListener
            // a different first argument: 0 here, 1 for podcasts, 2 for the feed.
            new WallRequest(this.getPageSize(), offset, userId)
                    .subscribe(new WallErrorHandler(this), new RetryListener(0, this));
        } else if (this.getArguments().getBoolean("podcasts", false)) {
            // Reference to onError(Throwable) used as the error callback.
            final class PodcastErrorHandler extends FunctionReference implements Function1 {
                @Override
                public Object invoke(Object o) {
                    Throwable e = (Throwable) o;
                    ((NewsfeedRebornFragment) receiver).onError(e);
                    return Unit.INSTANCE;
                }

                public PodcastErrorHandler(NewsfeedRebornFragment fragment) {
                    super(1, fragment);
                }

                @Override
                public final String getName() {
                    return "onError";
                }

                @Override
                public final String getSignature() {
                    return "onError(Ljava/lang/Throwable;)V";
                }

                @Override
                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(NewsfeedRebornFragment.class);
                }
            }
            // Podcasts ignore userID and offset and page with the nextFrom cursor.
            new PodcastRequest("podcasts", this.getPageSize(), this.nextFrom)
                    .subscribe(new PodcastErrorHandler(this), new RetryListener(1, this));
        } else {
            // Reference to onError(Throwable) used as the error callback.
            final class FeedErrorHandler extends FunctionReference implements Function1 {
                @Override
                public Object invoke(Object o) {
                    Throwable e = (Throwable) o;
                    ((NewsfeedRebornFragment) receiver).onError(e);
                    return Unit.INSTANCE;
                }

                public FeedErrorHandler(NewsfeedRebornFragment fragment) {
                    super(1, fragment);
                }

                @Override
                public final String getName() {
                    return "onError";
                }

                @Override
                public final String getSignature() {
                    return "onError(Ljava/lang/Throwable;)V";
                }

                @Override
                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(NewsfeedRebornFragment.class);
                }
            }
            // The news feed also ignores userID and offset and pages with the nextFrom cursor.
            new NewsfeedRequest(this.getPageSize(), this.nextFrom)
                    .subscribe(new FeedErrorHandler(this), new RetryListener(2, this));
        }

    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        return new RecyclerView.Adapter() {
            // Created from the first parent's context and reused for every later row.
            public LayoutInflater inflater;

            @Override
            public int getItemCount() {
                // Counts every item, including ads, which stay in the list as hidden rows of zero
                // size.
                return NewsfeedRebornFragment.this.items.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (this.inflater == null) {
                    this.inflater = LayoutInflater.from(parent.getContext());
                }

                NewsfeedRebornFragment fragment = NewsfeedRebornFragment.this;
                LayoutInflater layoutInflater = this.inflater;
                // Always set by the block above, so this throw is not reached.
                if (layoutInflater == null) {
                    Intrinsics.throwNpe();
                }

                // Every row inflates the same post layout; there is only one view type.
                View v = layoutInflater.inflate(R.layout.item_newsfeed_post, parent, false);
                // Created as an inner-class instance, so the holder is tied to this fragment.
                return fragment.new PostViewHolder(v);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                NewsfeedRebornFragment.PostViewHolder holder = (NewsfeedRebornFragment.PostViewHolder) viewHolder;
                NewsfeedItem item = NewsfeedRebornFragment.this.items.get(position);

                // Any exception while binding, including the explicit null checks below, hides the
                // row instead of breaking the list.
                try {
                    if (Intrinsics.areEqual(item.type, "ads")) {
                        // 8 is View.GONE and 0 is View.VISIBLE. Ads also get 0x0 layout params so
                        // the hidden row takes no space.
                        holder.itemView.setVisibility(8);
                        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    } else {
                        holder.itemView.setVisibility(0);
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. They undo the
                        // 0x0 params a recycled ad row may still carry.
                        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                        // The author header is only shown in the current user's own news feed.
                        if (NewsfeedRebornFragment.this.getArguments().getInt("userID", UserIds.CURRENT.getId()) == UserIds.CURRENT.getId() && !NewsfeedRebornFragment.this.getArguments().getBoolean("forceWall", true)) {
                            // A missing sourceId, activity or date throws here, and the catch
                            // hides the whole row.
                            Integer sourceId = item.sourceId;
                            if (sourceId == null) {
                                Intrinsics.throwNpe();
                            }

                            // An unknown author shows the placeholder text and an empty image.
                            Pair profile = NewsfeedRebornFragment.profilePair(NewsfeedRebornFragment.this, sourceId);
                            holder.headerContainer.setVisibility(0);
                            holder.title.setText((CharSequence) profile.second);
                            SimpleDraweeView avatar = holder.avatar;
                            String photo = (String) profile.first;
                            if (photo == null) {
                                // An empty URI keeps null away from setImageURI when the profile
                                // or its photo is missing.
                                photo = "";
                            }

                            avatar.setImageURI(photo);
                            TextView subtitle = holder.subtitle;
                            FragmentActivity activity = NewsfeedRebornFragment.this.getActivity();
                            if (activity == null) {
                                Intrinsics.throwNpe();
                            }

                            Integer date = item.date;
                            if (date == null) {
                                Intrinsics.throwNpe();
                            }

                            // A fragment that is not attached has no activity, so the throw above
                            // hides the row and the formatter is not called.
                            subtitle.setText(ProfileFormatter.format(activity, date.intValue()));
                        } else {
                            // Walls, and feeds opened for another user, show no header.
                            holder.headerContainer.setVisibility(8);
                        }

                        String text = item.text;
                        // Null or empty text hides the text view so that no blank gap remains.
                        if (text == null || text.length() == 0) {
                            holder.text.setVisibility(8);
                        } else {
                            holder.text.setVisibility(0);
                            holder.text.setText(item.text);
                        }
                    }

                    // This is reached for ads too, so an ad's attachments are still bound into its
                    // hidden row.
                    Collection attachments = item.attachments;
                    // This path is taken only when the first attachment is audio. Every audio
                    // attachment is then gathered in order and all others are skipped. Example:
                    // [audio, photo, audio] gives two tracks, while [photo, audio] falls through
                    // to the later branches.
                    if (attachments != null && !attachments.isEmpty() && Intrinsics.areEqual(item.attachments.get(0).type, "audio")) {
                        List<AudioTrack> trackList = new ArrayList<>();
                        for (NewsfeedAttachment attachment : item.attachments) {
                            if (Intrinsics.areEqual(attachment.type, "audio")) {
                                AudioTrack track = attachment.audio;
                                if (track == null) {
                                    // An audio attachment with no track throws, and the row is
                                    // hidden.
                                    Intrinsics.throwNpe();
                                }

                                trackList.add(track);
                            }
                        }

                        LinearLayout container = holder.attachments;
                        ViewFactory binder = NewsfeedRebornFragment.this.binder;
                        // Recycled holders keep their old children, so each branch clears the
                        // container before adding.
                        container.removeAllViews();
                        boolean hasTracks = !trackList.isEmpty();
                        if (hasTracks) {
                            container.addView(binder.create(new AudioTrackAdapter(trackList), container));
                        }

                        // The container is hidden when no tracks were collected.
                        container.setVisibility(hasTracks ? 0 : 8);
                    } else if (item.audios != null) {
                        List<AudioTrack> trackList = item.audios.items;
                        LinearLayout container = holder.attachments;
                        ViewFactory binder = NewsfeedRebornFragment.this.binder;
                        container.removeAllViews();
                        boolean hasTracks = !trackList.isEmpty();
                        if (hasTracks) {
                            container.addView(binder.create(new AudioTrackAdapter(trackList), container));
                        }

                        container.setVisibility(hasTracks ? 0 : 8);
                    } else if (item.playlists != null) {
                        Iterable playlists = item.playlists.items;
                        LinearLayout container = holder.attachments;
                        ViewFactory binder = NewsfeedRebornFragment.this.binder;
                        container.removeAllViews();
                        Iterator iterator = playlists.iterator();
                        boolean hasPlaylists = false;

                        while (iterator.hasNext()) {
                            AudioPlaylist playlist = (AudioPlaylist) iterator.next();
                            container.addView(binder.create(new PlaylistItem(playlist, true), container));
                            hasPlaylists = true;
                        }

                        container.setVisibility(hasPlaylists ? 0 : 8);
                    } else {
                        Collection copyHistory = item.copyHistory;
                        // A post without reposts passes its attachments, which may be null or
                        // start with a non-audio entry, to AudioListBinder, which fills the same
                        // container.
                        if (copyHistory == null || copyHistory.isEmpty()) {
                            AudioListBinder.bind(item.attachments, holder.attachments, NewsfeedRebornFragment.this.binder);
                        } else {
                            // Reposts show the original post as an embedded card.
                            NewsfeedItem repost = item.copyHistory.get(0);
                            // Only the first copyHistory entry is shown. Its author is looked up
                            // by fromId in the same way as the header, and a null fromId hides the
                            // row.
                            ViewFactory binder = NewsfeedRebornFragment.this.binder;
                            Integer fromId = repost.fromId;
                            if (fromId == null) {
                                Intrinsics.throwNpe();
                            }

                            Pair profile = NewsfeedRebornFragment.profilePair(NewsfeedRebornFragment.this, fromId);
                            NewsfeedItemCard card = new NewsfeedItemCard(binder, profile, repost);
                            LinearLayout container = holder.attachments;
                            ViewFactory cardBinder = NewsfeedRebornFragment.this.binder;
                            container.removeAllViews();
                            container.addView(cardBinder.create(card, container));
                            // Unlike the other branches, the repost card always leaves the
                            // container visible.
                            container.setVisibility(0);
                        }
                    }
                } catch (Exception e) {
                    // The stack trace goes to the log, and the row collapses the same way an ad
                    // row does.
                    e.printStackTrace();
                    holder.itemView.setVisibility(8);
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }

            }
        };
    }

    /**
     * Looks up the post layout's child views once for each inflated row, so binding needs no
     * further lookups.
     */
    public final class PostViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final SimpleDraweeView avatar;
        public final TextView subtitle;
        public final TextView text;
        public final LinearLayout attachments;
        public final LinearLayout headerContainer;

        public PostViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.post_title);
            this.avatar = (SimpleDraweeView) view.findViewById(R.id.post_avatar);
            this.subtitle = (TextView) view.findViewById(R.id.post_subtitle);
            // This id comes from a different R class than the other views. If the post layout has
            // no such view, binding text throws and the row is hidden.
            this.text = (TextView) view.findViewById(co.welvito.adcelrtb.R.id.content);
            this.attachments = (LinearLayout) view.findViewById(R.id.post_attachments);
            this.headerContainer = (LinearLayout) view.findViewById(R.id.post_header);
        }
    }

    public static final class Factory {
        /**
         * The marker is ignored; the static field passes null.
         */
        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * Writes all four keys, so the defaults read elsewhere apply only to instances made
         * without this factory. Example: newInstance(5, false, true, true) loads podcasts with the
         * catalog toolbar, because forceWall is false and hideToolbar is true.
         */
        public final NewsfeedRebornFragment newInstance(int actualUserId, boolean forceWall, boolean hideToolbar, boolean podcasts) {
            NewsfeedRebornFragment fragment = new NewsfeedRebornFragment();
            Pair[] arguments = new Pair[4];
            // The values are boxed so they fit the Pair array that ArgumentsBuilder turns into the
            // argument bundle.
            Integer userId = actualUserId;
            arguments[0] = new Pair<>("userID", userId);
            Boolean forceWallValue = forceWall;
            arguments[1] = new Pair<>("forceWall", forceWallValue);
            Boolean hideToolbarValue = hideToolbar;
            arguments[2] = new Pair<>("hideToolbar", hideToolbarValue);
            Boolean podcastsValue = podcasts;
            arguments[3] = new Pair<>("podcasts", podcastsValue);
            fragment.setArguments(ArgumentsBuilder.build(arguments));
            return fragment;
        }
    }
}
