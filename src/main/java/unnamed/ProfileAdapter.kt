/*
 * Binds people or groups as name rows. A tap opens that profile's screen with its three tabs
 * titled library, audios and playlists.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.fragments.profile.ViewProfileFragment

/** Rows of people or groups, by name; a tap opens the profile. */
class ProfileAdapter(private val items: List<VKProfile>) : RecyclerView.Adapter<RowHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent.context)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val profile = items[position]
        // The second text is null, so the rows show names only.
        holder.bind(profile.getFullName(), null) {
            // The cast assumes an AppActivity host, and the tab titles are read from its resources
            // at tap time.
            val context = it.context
            (context as AppActivity).open(ViewProfileFragment(profile.id, context.getString(R.string.profile_tab_library),
                context.getString(R.string.profile_tab_audios), context.getString(R.string.profile_tab_playlists)))
        }
    }
}
