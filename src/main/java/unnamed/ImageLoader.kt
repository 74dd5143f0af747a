package unnamed

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder

/** Loads an image blurred (Fresco's blur post-processor), e.g. the avatar behind the settings banner. */
object ImageLoader {
    /** Runs the image [task] of a page ([owner]) on the main thread. */
    @JvmStatic
    fun load(owner: androidx.fragment.app.Fragment, context: Any?, task: Runnable, mask: Int) = launchTask(task)

    fun load(url: String?, view: SimpleDraweeView) {
        if (url.isNullOrEmpty()) {
            view.setImageURI(null as String?)
            return
        }
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setPostprocessor(BlurPostProcessor(25, view.context))
            .build()
        view.controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(view.controller)
            .build()
    }
}
