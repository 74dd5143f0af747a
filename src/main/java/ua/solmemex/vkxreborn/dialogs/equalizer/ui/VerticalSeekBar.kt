/*
 * A seek bar drawn, measured and touched with its axes swapped so that it runs vertically, with
 * the top as the maximum. `set` and `get` map a float value to the integer progress through `min`
 * and `scale`. `get` returns the value `set` stored, minus any truncation.
 */
package ua.solmemex.vkxreborn.dialogs.equalizer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class VerticalSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    @JvmField
    var scale = 0
    @JvmField
    var min = 0

    fun set(progress: Float) {
        // With min -15 and scale 1, `set(2.6f)` stores progress 17 after truncation, and `get()`
        // then returns 2.0.
        setProgress(((progress - min) * scale).toInt())
    }

    fun get(): Float {
        return progress.toFloat() / scale + min
    }

    override fun onDraw(c: Canvas) {
        // After rotating by -90°, translating by `-height` brings the drawing back inside the
        // view's bounds.
        c.rotate(-90f)
        c.translate(-height.toFloat(), 0f)
        super.onDraw(c)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent measures with the two specs swapped, and the result is then swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The parent receives width and height swapped, matching the rotated drawing.
        super.onSizeChanged(h, w, oldh, oldw)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                // y = 0 gives max and y = height gives 0. For max 30, height 300 and y 100,
                // progress is 30 − 10 = 20.
                progress = max - (max * event.y / height).toInt()
                super.onSizeChanged(height, width, 0, 0)
            }
        }
        // While enabled, every touch event is consumed.
        return true
    }
}
