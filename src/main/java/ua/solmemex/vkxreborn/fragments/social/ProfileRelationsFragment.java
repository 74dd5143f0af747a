/*
 * Shows a paged list of profiles: either group members or friends, depending on the "groupMode"
 * boolean argument that newInstance stores. ListFragment calls loadPage with an offset. The
 * request chosen by the flag fetches getPageSize() entries from that offset and reports to a
 * ResultCallback tagged 0 for groups and 1 for friends. The same flag picks the screen title.
 * Arguments must be set before loadPage or getTitle runs, because requireArguments throws when
 * they are absent.
 */
package ua.solmemex.vkxreborn.fragments.social;

import ua.solmemex.vkx.R;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ua.solmemex.vkapi2.objects.users.VKProfile;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import unnamed.BundleBuilder;
import unnamed.FriendsRequest;
import unnamed.GroupMembersRequest;
import kotlin.Pair;
import unnamed.ProfileAdapter;
import unnamed.ResultCallback;

public final class ProfileRelationsFragment extends ListFragment<VKProfile> {
    @NonNull
    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // The adapter wraps the ListFragment's items list, so pages added to that list show up
        // here.
        return new ProfileAdapter(items);
    }

    @Override
    public void loadPage(int offset) {
        // If the flag is missing it defaults to false, which means friends mode.
        if (requireArguments().getBoolean("groupMode", false)) {
            new GroupMembersRequest(offset, getPageSize()).execute(null, new ResultCallback(0, this));
        } else {
            new FriendsRequest(offset, getPageSize()).execute(null, new ResultCallback(1, this));
        }
    }

    @Override
    public void onReset() {

    }

    public static ProfileRelationsFragment newInstance(boolean groupMode) {
        ProfileRelationsFragment fragment = new ProfileRelationsFragment();
        // Only the mode flag is stored, so newInstance is the way to create this fragment with its
        // arguments in place.
        Bundle bundle = BundleBuilder.build(new Pair<>("groupMode", groupMode));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        // Uses the same flag and default as loadPage, so the title always matches the list that is
        // loaded.
        return VKXApplication.resourceHelper.getString(requireArguments().getBoolean("groupMode", false) ? R.string.groups_title : R.string.friends_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void clearFindViewByIdCache() {

    }
}
