package unnamed

import android.graphics.Bitmap
import java.util.concurrent.Callable

/** The cover load, as a background task. */
class AlbumArtTask(private val fetcher: AlbumArtFetcher) : Callable<Bitmap?> {
    override fun call(): Bitmap? = fetcher.fetch()
}
