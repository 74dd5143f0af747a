/*
 * Shows one page per queued track in a ViewPager2, each page a fragment whose whole view is a
 * single cover image. The adapter works straight on the tracks list it is given, so whoever owns
 * that list must change it and then notify the adapter. Item ids come from each track's hashCode,
 * which lets FragmentStateAdapter match saved page fragments to the list after it changes.
 * createFragment puts the track in the page's arguments under "track", and ArtworkFragment reads
 * it back in onViewCreated to start the artwork load.
 */
package ua.solmemex.vkxreborn.nowplaying.modern

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.facebook.drawee.view.SimpleDraweeView
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R
import unnamed.ArtworkLoader
import unnamed.BundleBuilder
import unnamed.launchTask

class FullNPCoverAdapter(fragment: Fragment, val tracks: MutableList<AudioTrack>): FragmentStateAdapter(fragment) {

    override fun containsItem(itemId: Long): Boolean {
        // Builds the id list again on every call, so the cost grows with the queue; two tracks
        // with equal hashCode share one id.
        return tracks.map { it.hashCode().toLong() }.contains(itemId)
    }

    override fun getItemCount(): Int = tracks.size

    /**
     * Must give the same id that containsItem looks for, or restored page fragments are dropped
     * and made again.
     */
    override fun getItemId(position: Int): Long = tracks[position].hashCode().toLong()

    override fun createFragment(position: Int): Fragment {
        val curTrack = tracks[position]
        return ArtworkFragment().apply {
            arguments = BundleBuilder.build("track" to curTrack)
        }
    }

    class ArtworkFragment: Fragment() {
        lateinit var albumCover: SimpleDraweeView

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            arguments?.let {
                if (it.containsKey("track")) { //load artwork
                    // The !! throws if the key is present but holds null.
                    it.getParcelable<AudioTrack>("track")!!.let {
                        launchTask(task = ArtworkLoader(this, it))
                    }
                }
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // The layout's root is cast straight to SimpleDraweeView, so the layout must have that
            // view as its root or the cast throws.
            albumCover = inflater.inflate(R.layout.frag_album_cover, container, false) as SimpleDraweeView
            return albumCover
        }
    }
}
