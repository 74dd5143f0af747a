package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

/**
 * Colours for text drawn over a cover: the gradient towards the bottom is the cover's average
 * colour, the text white over a dark cover and black over a light one.
 */
class CoverPalette(context: Context, bitmap: Bitmap) {
    @JvmField val gradientColor: Int
    @JvmField val titleColor: Int
    @JvmField val textColor: Int

    init {
        val small = Bitmap.createScaledBitmap(bitmap, 16, 16, true)
        var r = 0L; var g = 0L; var b = 0L
        for (x in 0 until 16) for (y in 0 until 16) {
            val c = small.getPixel(x, y)
            r += Color.red(c); g += Color.green(c); b += Color.blue(c)
        }
        gradientColor = Color.rgb((r / 256).toInt(), (g / 256).toInt(), (b / 256).toInt())
        val light = (0.299 * r + 0.587 * g + 0.114 * b) / 256 > 150
        titleColor = if (light) Color.BLACK else Color.WHITE
        textColor = if (light) Color.DKGRAY else Color.LTGRAY
    }
}
