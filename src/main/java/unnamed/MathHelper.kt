package unnamed

/** Small interpolation step for views that grow with a progress value. */
object MathHelper {
    /** [scale] × ([base] + [extra] × [t]): [base] × [scale] at t = 0, growing by [extra] × [scale] up to t = 1. */
    @JvmStatic
    fun interpolate(extra: Float, t: Float, base: Int, scale: Float): Float = (base + extra * t) * scale
}
