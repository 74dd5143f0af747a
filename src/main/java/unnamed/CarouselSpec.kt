package unnamed

import com.airbnb.epoxy.Carousel

/** Unit of the carousel padding values (Epoxy keeps its own PaddingType package-private). */
enum class SizeUnit { PX, DP, RESOURCE }

/** Epoxy carousel padding in the given unit, through Carousel.Padding's public factories. */
fun CarouselSpec(left: Int, top: Int, right: Int, bottom: Int, itemSpacing: Int, unit: SizeUnit): Carousel.Padding =
    when (unit) {
        SizeUnit.PX -> Carousel.Padding(left, top, right, bottom, itemSpacing)
        SizeUnit.DP -> Carousel.Padding.dp(left, top, right, bottom, itemSpacing)
        SizeUnit.RESOURCE -> Carousel.Padding.resource(left, top, right, bottom, itemSpacing)
    }
