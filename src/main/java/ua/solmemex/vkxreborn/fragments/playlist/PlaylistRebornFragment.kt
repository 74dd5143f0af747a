/*
 * Shows the tracks of one playlist page by page and lets the user replace its cover. setArgs, or
 * setPlaylist, must set the owner, playlist id and access key before loading, because loadPage
 * builds every API request from them. Only the first page also asks for owner and playlist info,
 * which is stored and handed to the SinglePlaylistAudiosAdapter. onActivityResult takes an image
 * returned with request code 228, scales it, writes it as a PNG cache file, fetches a cover upload
 * URL for the loaded playlist and uploads the file there.
 */
package ua.solmemex.vkxreborn.fragments.playlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkapi.api.music.playlist.GetPlaylist
import ua.solmemex.vkapi2.methods.upload.GetAudioPlaylistCoverUploadServer
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkapi2.objects.music.playlist.AudioPlaylist
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import ua.solmemex.vkxreborn.fragments.base.ListFragment
import unnamed.ApiExecutor
import unnamed.ApiRequest
import unnamed.CoverConfig
import unnamed.CoverSaveCallback
import ua.solmemex.vkapi2.upload.MultipartPhotoUploader
import unnamed.CatalogToolbarDelegate
import unnamed.RequestListener
import unnamed.ResponseCallback
import unnamed.SinglePlaylistAudiosAdapter
import unnamed.WallLoader
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class PlaylistRebornFragment : ListFragment<AudioTrack>() {
    /**
     * Assigned only when the page at offset 0 arrives; onActivityResult reads its id and ownerId
     * for the cover upload.
     */
    private var playlist: AudioPlaylist? = null
    private var ownerId = 0
    private var playlistId = 0
    /**
     * Stays empty unless setArgs receives a non-null key.
     */
    private var accessKey = ""

    override fun onReset() { }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 228: cover image chosen by the user
        if (requestCode == 228) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val bitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, data.data!!);
                    // The image is scaled to exactly 600×600 whatever its source shape, so a
                    // 1200×800 photo is squeezed into a square.
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 600, 600, true)
                    val directory: File = VKXApplication.ctx.getDir("artworkCache", Context.MODE_PRIVATE)
                    val mypath = File(directory, "VKXPlaylistCoverCache.png")

                    // One fixed file name is reused for every cover, so an earlier file is removed
                    // before the new one is written.
                    if (mypath.exists()) {
                        mypath.delete()
                    }

                    val fos: FileOutputStream
                    fos = FileOutputStream(mypath)
                    val bos = BufferedOutputStream(fos)
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                    bos.close()

                    // The upload begins only after the server returns an upload URL; the outcome
                    // of the upload goes to CoverSaveCallback.
                    WallLoader.load<GetAudioPlaylistCoverUploadServer.UploadUrlResult>(GetAudioPlaylistCoverUploadServer(playlist!!.id, playlist!!.ownerId),
                        null,
                        onSuccess = { result ->
                            MultipartPhotoUploader.upload(result.uploadUrl, mypath, CoverConfig.format, CoverSaveCallback(this))
                        })
                }
            }
        }
    }

    fun setArgs(ownerId: Int, playlistId: Int, accessKey: String?): PlaylistRebornFragment {
        this.ownerId = ownerId
        this.playlistId = playlistId
        // A null key leaves the previous value in place instead of clearing it.
        if (accessKey != null) this.accessKey = accessKey

        return this
    }

    /** The album or playlist to show, as the track sheet's "go to album" gives it. */
    fun setPlaylist(id: Int, ownerId: Int, accessHash: String?) = setArgs(ownerId, id, accessHash)

    override fun getTitle(): String = ""

    override fun onSetup() {}

    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate {
         return CatalogToolbarDelegate()
    }

    override fun loadPage(offset: Int) {
        refreshing = true

        val callback = object : RequestListener {
            override fun onError(message: String?) {
                showError(Exception("PlaylistRebornFragment: $message"))
                refreshing = false
            }

            override fun onSuccess(result: Any?) {
                // The listener receives an untyped result, so it is cast to the playlist response
                // type, and a null result goes to the error path.
                var response = result as GetPlaylist.RResponse?

                if (response == null) {
                    showError(Exception("PlaylistRebornFragment: null result"))
                    refreshing = false
                    return
                }

                // Only the first page requests the playlist and owner. The owner is the first
                // profile when profiles is non-empty, otherwise the first group.
                if (offset == 0) {
                    playlist = response!!.playlist!!
                    val profile = if (!response.profiles.isNullOrEmpty()) response.profiles!![0] else
                        response.groups?.get(0)

                    (currentAdapter as SinglePlaylistAudiosAdapter).also {
                        it.playlist = playlist!!
                        it.owner = profile!!
                    }
                }

                items.addAll(response!!.tracks!!)
                loaded = true

                // A short page ends paging; with a pageSize of 50, a reply of 12 tracks sets
                // hasMore to false.
                if (response.tracks!!.size < pageSize) {
                    hasMore = false
                }

                onLoaded()
                refreshing = false
            }
        }

        // Owner and playlist info are only requested with the first page
        val request = when {
            // Later pages send need_owner and need_playlist as 0, and the rest of the parameters
            // match the first-page request.
            offset > 0 -> ApiRequest(playlistId, ownerId, accessKey, true).also {
                it.put("need_owner", 0)
                it.put("need_playlist", 0)
                it.put("id", it.playlistId)
                it.put("owner_id", it.ownerId)
                it.put("audio_offset", offset)
                it.put("audio_count", pageSize)
                it.putString("access_key", it.accessKey)
                it.putString("extended",  "1")
                it.putString("func_v",  "5")
            }
            else -> ApiRequest(playlistId, ownerId, accessKey, true).also {
                it.put("need_owner", 1)
                it.put("need_playlist", 1)
                it.put("id", it.playlistId)
                it.put("owner_id", it.ownerId)
                it.put("audio_offset", offset)
                it.put("audio_count", pageSize)
                it.putString("access_key", it.accessKey)
                it.putString("extended", "1")
                it.putString("func_v",  "5")
            }
        }

        // An exception thrown while sending is routed to the same onError, so the error is shown
        // and refreshing is cleared.
        try {
            ApiExecutor.execute(request, null, ResponseCallback(request, callback))
        } catch (e: Exception) {
            callback.onError(e.message)
        }

    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The adapter gets whatever playlist is set at creation; the first page's response later
        // sets playlist and owner on the adapter directly.
        return SinglePlaylistAudiosAdapter(this, items, playlist, null)
    }


    override fun onFirstShow() {
        super.onFirstShow()
    }

}
