/*
 * Shows a playlist's title, track-count line and cover above a NavigationView menu, and runs the
 * action for the chosen item. The menu is trimmed first, so only actions that fit the playlist
 * remain. Actions are: add to the library, download, share a link, edit, open the artist's
 * catalog, or delete after a confirmation dialog. Most branches close the sheet through
 * onActionDone. Download and edit go through companion helpers that run PlaylistOpAction or
 * PlaylistEditAction via runAction on this sheet. Views are looked up in onActivityCreated, after
 * onCreateView has inflated the layout.
 */
package ua.solmemex.vkxreborn.dialogs.audio

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.navigation.NavigationView

import ua.solmemex.catalogkit.fragments.Catalog2Fragment
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet
import ua.solmemex.vkxreborn.fragments.base.BaseFragment

import unnamed.BundleBuilder
import unnamed.Callback
import unnamed.DialogBuilder
import unnamed.PlaylistAdder
import unnamed.PlaylistEditAction
import unnamed.PlaylistFormatter
import unnamed.PlaylistOpAction
import unnamed.TransactionDefaults
import unnamed.NavTransitions
import unnamed.UserIds
import unnamed.runAction

/**
 * The playlist supplies every value shown and is the target of every menu action.
 */
class ModernPlaylistBottomSheet(
    val playlist: AudioPlaylist,
    public val sourceTitle: String,
    callback: Callback? = null
) :
    ModernFloatingBottomSheet() {

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.md_player_playlist, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val menu = requireView().findViewById<NavigationView>(R.id.menu)
        requireView().findViewById<TextView>(R.id.name).text = playlist.title
        // The count line is the play_state string resource filled with PlaylistFormatter.format
        // applied to the playlist's track count.
        requireView().findViewById<TextView>(R.id.desc).text =
            VKXApplication.get().getString(R.string.play_state, PlaylistFormatter.format(playlist.count))
        // With no photo, the cover's controller is set to null, so the cover shows no image.
        if (playlist.photo != null) requireView().findViewById<SimpleDraweeView>(R.id.cover)
            .setImageURI(playlist.photo.url) else requireView().findViewById<SimpleDraweeView>(R.id.cover)
            .controller = null


        // Items are removed before the listener is set, so a removed action can never be chosen.
        // The "go" item stays only for playlists that BundleBuilder.isEditable accepts.
        if (!BundleBuilder.isEditable(playlist)) menu.menu.removeItem(R.id.go)
        // Exactly one of addPlaylist and delete survives. The user's own playlist, or one already
        // followed, keeps delete. Any other playlist keeps addPlaylist.
        if (playlist.ownerId == UserIds.userId() || playlist.isFollowing == true) menu.menu.removeItem(
            R.id.addPlaylist
        )
        else menu.menu.removeItem(R.id.delete)

        menu.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.addPlaylist -> {
                        PlaylistAdder().add(playlist)
                        (requireActivity() as AppActivity).showMessage("Плейлист добавлен")
                        onActionDone()
                    }
                    R.id.download -> {
                        // Unlike most branches, this one does not call onActionDone here; the
                        // action receives the sheet itself.
                        downloadPlaylist(this@ModernPlaylistBottomSheet)
                    }
                    R.id.share -> {
                        // A null context skips the share chooser, but onActionDone below still
                        // runs.
                        context?.let {
                            val sharingIntent = Intent(Intent.ACTION_SEND)
                            sharingIntent.putExtra("android.intent.extra.TEXT",
                                "https://vk.com/music?z=audio_playlist" + BundleBuilder.shareText(playlist))
                            sharingIntent.type = "text/plain"
                            it.startActivity(
                                Intent.createChooser(sharingIntent,
                                    VKXApplication.get().resources.getText(
                                        R.string.main_share)))
                        }
                        onActionDone()
                    }
                    R.id.edit -> {
                        editPlaylist(this@ModernPlaylistBottomSheet)
                    }
                    R.id.go -> {
                        // With exactly one artist, that artist's Catalog2Fragment is added over
                        // the main container. The current fragment there is hidden, and the
                        // transaction goes on the back stack, so Back returns to it. The player
                        // panel is then collapsed.
                        if (playlist.artists!!.size == 1) {
                            val fragmentManager = (context as FragmentActivity).supportFragmentManager
                            val fragment: BaseFragment =
                                Catalog2Fragment.newInstance(playlist.artists[0].id)
                            val transition = NavTransitions.DEFAULT
                            val transaction = fragmentManager.beginTransaction()
                            transaction.setReorderingAllowed(false)
                            TransactionDefaults.configure(transaction)
                            transaction.addToBackStack(null)
                            fragmentManager.findFragmentById(R.id.fragment_container_main)?.let { transaction.hide(it) }
                            transaction.add(R.id.fragment_container_main, fragment)
                            transaction.commit()
                            fragment.setTransition(transition)
                            (context as AppActivity)
                                .playerPanel
                                .collapse()
                            onActionDone()
                        } else {
                            // With any other artist count, this sheet closes first. Then
                            // ChooseArtistsBottomSheet is shown with the whole artist list.
                            onActionDone()
                            ChooseArtistsBottomSheet().apply {
                                artists = playlist.artists
                            }.show((context as FragmentActivity).supportFragmentManager, "VKXPickArtist")
                        }
                    }
                    R.id.delete -> {
                        // The activity is captured now, so the positive-button callback does not
                        // call requireActivity later.
                        val activity = requireActivity() as AppActivity
                        val builder = DialogBuilder(requireContext(), R.style.DialogTheme)
                        builder.setTitle(R.string.delete_holder)
                        builder.params.message = "Удалить \"${playlist.title}\"?"
                        builder.setPositiveButton(R.string.yes) { _, _ ->
                            PlaylistAdder().remove(activity, playlist)
                            onActionDone()
                        }
                        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        builder.show()
                    }
                    else -> {
                        Toast.makeText(context, "Еще не реализовано!", Toast.LENGTH_SHORT).show()
                    }
                }
                // Returning true marks every item as handled, including ids that only show the
                // toast.
                return true
            }
        })
    }

    companion object {
        /**
         * Wraps PlaylistEditAction for this sheet in runAction, the same way downloadPlaylist
         * wraps PlaylistOpAction.
         */
        fun editPlaylist(bottomSheet: ModernPlaylistBottomSheet) {
            bottomSheet.runAction {
                PlaylistEditAction(bottomSheet).execute()
            }
        }

        fun downloadPlaylist(bottomSheet: ModernPlaylistBottomSheet) {
            bottomSheet.runAction {
                PlaylistOpAction(bottomSheet).execute()
            }
        }
    }
}
