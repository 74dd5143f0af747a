package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/** Prepares cover art for the lock screen: rounded corners, then an optional dimming. */
class ArtworkProcessor {
    /** A copy of [bitmap] with corners rounded by 1/12 of its width. */
    fun process(context: Context, bitmap: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val radius = bitmap.width / 12f
        Canvas(out).drawRoundRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), radius, radius, paint)
        return out
    }

    /** Dims [bitmap] in place so white text over it stays readable. */
    fun postProcess(bitmap: Bitmap) {
        if (bitmap.isMutable) Canvas(bitmap).drawColor(Color.argb(48, 0, 0, 0))
    }
}
