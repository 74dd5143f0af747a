/*
 * Builds the action sheet for one audio track. It fills in the title, artist, album and cover,
 * wires the header buttons, removes the menu entries the track cannot use and then handles a
 * chosen entry by its id. onCreateView inflates the layout, and setupViews reads everything
 * through requireView(), so setupViews needs that view to exist already. Most menu entries dismiss
 * the sheet, then open a fragment, another sheet, a dialog or a player call. The navigating
 * entries share one transaction pattern: hide the fragment in the main container and add the new
 * one on the back stack.
 */
package ua.solmemex.vkxreborn.dialogs.audio

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.navigation.NavigationView
import com.smaato.soma.R

import kotlin.KotlinNullPointerException

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import ua.solmemex.catalogkit.fragments.Catalog2Fragment
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet
import ua.solmemex.vkxreborn.fragments.lists.RecommendationsRebornFragment
import ua.solmemex.vkxreborn.fragments.playlist.PlaylistRebornFragment
import ua.solmemex.vkxreborn.fragments.search.DefinedSearchFragment

import unnamed.AppLogger
import unnamed.AudiosRequest
import unnamed.AudiosResultCallback
import unnamed.DialogListeners
import unnamed.LogEntry
import unnamed.LogLevel
import unnamed.LongClickHints
import unnamed.NavTransitions
import unnamed.PlayerController
import unnamed.PlayerTask
import unnamed.RenameConfirmListener
import unnamed.RequestTask
import unnamed.SheetClickListener
import unnamed.SourceType
import unnamed.TrackDialogListener
import unnamed.TrackDownloader
import unnamed.TrackRefreshCallback
import unnamed.TransactionDefaults
import unnamed.UserAccount
import unnamed.artistCount
import unnamed.artistEntries
import unnamed.coverUri
import unnamed.hasCover
import unnamed.playSourceOf

/**
 * track is read by every view setup and every action and is never replaced. The sheet hands itself
 * to several helper objects (SheetClickListener, TrackDialogListener, RenameConfirmListener,
 * AudiosResultCallback), sometimes together with a mode number.
 */
class ModernAudioBottomSheet(val track: AudioTrack, val callback: ((String) -> Unit)? = null): ModernFloatingBottomSheet() {

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching to the fragment machinery. The returned view is the one
        // setupViews later reaches through requireView().
        return inflater.inflate(2131492915, container, false)
    }

    /**
     * Each lookup goes through requireView(), which throws if the view does not exist yet. Menu
     * entries are removed before the selection listener is set, so a removed entry can never reach
     * its branch below.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        expandFully = true
        val navView = requireView().findViewById<NavigationView>(2131296691)

        // Apply data
        requireView().findViewById<TextView>(2131296888).text = track.title
        requireView().findViewById<TextView>(2131296886).text = track.artist

        if (track.hasAlbum) {
            // hasAlbum is taken to mean album is non-null; the !! throws otherwise.
            requireView().findViewById<TextView>(2131296885).text = track.album!!.title
        } else {
            // Without an album the album line is set to GONE, so it takes no space in the layout.
            val albumInfo = requireView().findViewById<View>(2131296885)
            try {
                albumInfo.visibility = View.GONE
            } catch (e: NullPointerException) {
                // ignored when the view is absent
            }
        }

        // With no cover, the controller is cleared so the image view does not keep an image it
        // loaded earlier.
        if (track.hasCover()) {
            requireView().findViewById<SimpleDraweeView>(2131296884).setImageURI(track.coverUri())
        } else {
            requireView().findViewById<SimpleDraweeView>(2131296884).controller = null
        }

        requireView().findViewById<AppCompatImageButton>(2131296615).also {
            // The track belongs to the current user
            if (track.ownerId == UserAccount.userId) {
                // Own tracks get their own icon and a click that first dismisses the sheet, then
                // asks for confirmation before TrackDialogListener (mode 1) acts on the sheet and
                // activity.
                it.setImageResource(2131230919)
                // Inside the anonymous listener below, this is the OnClickListener; the sheet is passed by label.
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        dismiss()
                        val activity = requireActivity() as AppActivity
                        AlertDialog.Builder(requireActivity(), 2131821240)
                            .setTitle(2131755163)
                            .setMessage(VKXApplication.instance.getString(2131755302, track.artist, track.title))
                            .setPositiveButton(2131755506, TrackDialogListener(1, this@ModernAudioBottomSheet, activity))
                            .setNegativeButton(2131755131, DialogListeners.cancel)
                            .show()
                    }
                })
                it.setOnLongClickListener(LongClickHints.ownTrack)
            } else {
                // Other owners' tracks get SheetClickListener with mode 0 and a different
                // long-press hint.
                it.setOnClickListener(SheetClickListener(0, this))
                it.setOnLongClickListener(LongClickHints.otherTrack)
            }
        }

        requireView().findViewById<AppCompatImageButton>(2131296411).also {
            try {
                // Load the track data in the background
                doAsync(task = object : (AnkoAsyncContext<ModernAudioBottomSheet>) -> Unit {
                    override fun invoke(asyncContext: AnkoAsyncContext<ModernAudioBottomSheet>) {
                        val client = VKXApplication.api.client
                        // The lookup runs off the main thread. Inside invoke, this is the
                        // anonymous task object, and it is passed to TrackRefreshCallback with the
                        // loaded tracks. Anko's uiThread skips the call when the weakly held sheet
                        // is gone.
                        val tracks = client.audio.getById(track.id, track.ownerId)
                        asyncContext.uiThread(TrackRefreshCallback(this, tracks))
                    }
                })
                // The play entry is kept only for the "VKXIntentShow" tag
                if (tag != "VKXIntentShow") {
                    navView.menu.removeItem(2131296741)
                }
            } catch (e: Exception) {
            }
        }

        requireView().findViewById<AppCompatImageButton>(2131296866).also {
            // Same listener class as the non-owner button above, with mode 1 instead of 0.
            it.setOnClickListener(SheetClickListener(1, this))
            it.setOnLongClickListener(LongClickHints.moreButton)
        }


        // Restricted tracks lose two entries: the one that opens RecommendationsRebornFragment and
        // the one that opens the rename dialog.
        if (track.hasRestriction) {
            navView.menu.removeItem(2131296745)
            navView.menu.removeItem(2131296499)
        }

        if (!track.hasLyrics) {
            navView.menu.removeItem(ua.solmemex.vkx.R.id.track_lyrics)
        }

        // This is the same id as the album branch in the listener. That branch reads album!!
        // fields, so it is reachable only when hasAlbum is true.
        if (!track.hasAlbum) {
            navView.menu.removeItem(2131296963)
        }

        // Every branch, including the fallback, returns true, so each tap counts as handled.
        navView.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    2131296716 -> {
                        // Exactly one artist opens that artist's catalog directly, reading
                        // mainArtists!![0]. Any other count, including zero, dismisses this sheet
                        // and shows a picker filled from artistEntries().
                        if (track.artistCount() == 1) {
                            val fragmentManager = (context as FragmentActivity).supportFragmentManager
                            val xxx = Catalog2Fragment.forArtist(track.mainArtists!![0].id)
                            val transition = NavTransitions.DEFAULT
                            // This transaction pattern is repeated in three more branches.
                            // Reordering is off, TransactionDefaults configures it, and an unnamed
                            // back stack entry is added. The current fragment in container
                            // 2131296568, if any, is hidden and the new one is added there, so
                            // popping the back stack removes the new fragment and shows the hidden
                            // one again.
                            val trans = fragmentManager.beginTransaction()
                            trans.setReorderingAllowed(false)
                            TransactionDefaults.configure(trans)
                            trans.addToBackStack(null)
                            fragmentManager.findFragmentById(2131296568)?.let { trans.hide(it) }
                            trans.add(2131296568, xxx)
                            trans.commit()
                            // setTransition runs after commit(). commit() only schedules the
                            // transaction, so the call happens before the fragment is actually
                            // added.
                            xxx.setTransition(transition)
                            (context as AppActivity).bottomPanel.update()
                            dismiss()
                        } else {
                            dismiss()
                            ChooseArtistsBottomSheet().also { sheet ->
                                sheet.artists = track.artistEntries()
                                sheet.show((context as FragmentActivity).supportFragmentManager, "VKXPickArtist")
                            }
                        }
                    }

                    2131296333 -> {
                        dismiss()
                        // track is assigned before show(), so the new sheet has it by the time it
                        // builds its views.
                        AddAudioToPlaylistBottomSheet().also {
                            it.track = track
                            it.show((context as FragmentActivity).supportFragmentManager, "VKXAddTo")
                        }
                    }

                    2131296963 -> {
                        val fragment = PlaylistRebornFragment()
                        // The album id and owner id are unwrapped with !!, so this throws if
                        // either is null. accessHash is passed as it is.
                        fragment.setPlaylist(track.album!!.id!!, track.album!!.ownerId!!, track.album!!.accessHash)

                        val fragmentManager = requireActivity().supportFragmentManager
                        val transition = NavTransitions.DEFAULT
                        val trans = fragmentManager.beginTransaction()
                        trans.setReorderingAllowed(false)
                        TransactionDefaults.configure(trans)
                        trans.addToBackStack(null)
                        fragmentManager.findFragmentById(2131296568)?.let { trans.hide(it) }
                        trans.add(2131296568, fragment)
                        trans.commit()
                        fragment.setTransition(transition)
                        (context as AppActivity).bottomPanel.update()
                        dismiss()
                    }

                    2131296741 -> {
                        // Plays a one-item list starting at index 0. The true flag and the GLOBAL
                        // source are passed straight to PlayerController.
                        PlayerController.play(listOf(track), 0, true, playSourceOf(SourceType.GLOBAL))
                        dismiss()
                    }

                    2131296742 -> {
                        // Posted to the player's handler as PlayerTask mode 4, so it runs later on
                        // that handler's thread, not inside this click.
                        PlayerController.handler.post(PlayerTask(4, track))
                        dismiss()
                    }

                    2131296499 -> {
                        // The layout is inflated with a null parent, so no parent layout params
                        // are applied. The dialog takes the view through setView.
                        val vw = LayoutInflater.from(requireContext()).inflate(2131492900, null)
                        val renTitle = vw.findViewById<EditText>(R.id.title)
                        val renAlbum = vw.findViewById<EditText>(2131296920)

                        renTitle.hint = "Название трека"
                        // renAlbum is both hinted and filled as the artist. RenameConfirmListener
                        // gets both fields so it can read their text when the user confirms.
                        renAlbum.hint = "Исполнитель"

                        renTitle.setText(track.title)
                        renAlbum.setText(track.artist)

                        // This branch does not call dismiss(), so the sheet stays open behind the
                        // dialog.
                        AlertDialog.Builder(requireContext(), 2131821240)
                                .setView(vw)
                                .setTitle("Редактирование аудио")
                                .setPositiveButton("Изменить", RenameConfirmListener(this@ModernAudioBottomSheet, renTitle, renAlbum))
                                .setNegativeButton("Отменить", null)
                                .create()
                                .show()
                    }

                    2131296489 -> {
                        try {
                            // dismiss() comes after download(), so when download throws a
                            // SecurityException the sheet stays open. The error is logged with
                            // this class's name and shown as a short toast about the storage
                            // permission.
                            TrackDownloader.download(requireActivity() as AppActivity, track)
                            dismiss()
                        } catch (e: SecurityException) {
                            val name = this@ModernAudioBottomSheet.javaClass.name
                            AppLogger.log(LogEntry(LogLevel.ERROR, name, "SecurityError, did you give the Storage permission?"))
                            Toast.makeText(context, "Нет разрешения, вы точно дали разрешение \"Память\"?", Toast.LENGTH_SHORT).show()
                        }
                    }

                    2131296745 -> {
                        try {
                            val fragmentManager = requireActivity().supportFragmentManager
                            val fragment = RecommendationsRebornFragment()
                            val bundle = Bundle()
                            // The whole track is passed as a Parcelable under the key
                            // "audioTrack".
                            bundle.putParcelable("audioTrack", track)
                            fragment.arguments = bundle

                            val transition = NavTransitions.DEFAULT
                            val trans = fragmentManager.beginTransaction()
                            trans.setReorderingAllowed(false)
                            TransactionDefaults.configure(trans)
                            trans.addToBackStack(null)
                            fragmentManager.findFragmentById(2131296568)?.let { trans.hide(it) }
                            trans.add(2131296568, fragment)
                            trans.commit()
                            fragment.setTransition(transition)
                            (context as AppActivity).bottomPanel.update()
                        } catch (e: KotlinNullPointerException) {
                            Toast.makeText(activity, "Произошла ошибка, возможно, у трека нет похожих аудиозаписей.", Toast.LENGTH_LONG).show()
                        }
                        dismiss()
                    }

                    2131296851 -> {
                        DefinedSearchFragment().let { frag ->
                            frag.query = track.artist
                            val fragmentManager = (context as FragmentActivity).supportFragmentManager
                            val transition = NavTransitions.DEFAULT
                            val trans = fragmentManager.beginTransaction()
                            trans.setReorderingAllowed(false)
                            TransactionDefaults.configure(trans)
                            trans.addToBackStack(null)
                            fragmentManager.findFragmentById(2131296568)?.let { trans.hide(it) }
                            trans.add(2131296568, frag)
                            trans.commit()
                            frag.setTransition(transition)
                            (context as AppActivity).bottomPanel.update()
                            dismiss()
                        }
                    }

                    2131296971 -> {
                        val request = AudiosRequest()
                        // The track's stringId goes into the "audios" parameter. RequestTask runs
                        // the request off the main thread and passes the outcome to
                        // AudiosResultCallback, which holds the sheet. The sheet is not dismissed
                        // here.
                        val sql = track.stringId
                        val resultCallback = AudiosResultCallback(this@ModernAudioBottomSheet)
                        request.param("audios", sql)
                        request.doAsync(task = RequestTask(request, resultCallback))
                    }

                    else -> {
                        // Any id without its own branch only shows this short toast, and the sheet
                        // stays open.
                        Toast.makeText(context, "Еще не реализовано!", Toast.LENGTH_SHORT).show()
                    }
                }

                return true
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFirstShow() {

    }
}
