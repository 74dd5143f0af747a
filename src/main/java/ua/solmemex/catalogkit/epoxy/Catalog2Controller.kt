/*
 * Turns a list of catalog blocks into Epoxy view models, looking up the items each block refers to
 * in a shared DataHolder. Callers use one of the two set overloads: the first stores the holder
 * and submits the blocks, while the second reuses the stored holder. Epoxy then calls buildModels,
 * which sends each block by layout kind either to a single row model or to a carousel. The
 * carousel's children are built by data kind. Unsupported kinds throw, and exceptions Epoxy would
 * swallow are reported and rethrown.
 */
package ua.solmemex.catalogkit.epoxy

import com.airbnb.epoxy.TypedEpoxyController
import ua.solmemex.catalogkit.objects.seals.Catalog2Block
import ua.solmemex.vkx.VKXApplication
import unnamed.BlockKind
import unnamed.ButtonModel
import com.airbnb.epoxy.CarouselModel_ as CarouselModel
import unnamed.CarouselSpec
import com.airbnb.epoxy.EpoxyModel as CatalogModel
import unnamed.ChartTrackModel
import unnamed.DataHolder
import unnamed.DataType
import unnamed.ErrorEvent
import unnamed.ErrorReporter
import unnamed.HeaderModel
import unnamed.PlaylistModel
import unnamed.SignatureCardModel
import unnamed.SignatureModel
import unnamed.SizeUnit
import unnamed.SuggestionModel
import unnamed.TrackModel
import unnamed.TripleCarouselModel
import unnamed.UnsupportedCarouselException
import unnamed.VideoModel

class Catalog2Controller : TypedEpoxyController<List<Catalog2Block>>() {
    /**
     * Set only by the two-argument set. routeModels dereferences it with !!, so any carousel block
     * built before that call fails.
     */
    private var dataHolder: DataHolder? = null

    init {
        setDebugLoggingEnabled(true)
    }

    /**
     * Adds zero or one model to this controller for the block. The four single-row kinds are keyed
     * by block id, the five slider and grid kinds go to routeCarousel, VoidBlock and CabinetInfo
     * add nothing, and Balances and Library throw.
     */
    private fun routeBlock(block: Catalog2Block) {
        when (block.layout.kind) {
            BlockKind.Header -> {
                HeaderModel().apply {
                    id(block.id)
                }.addTo(this)
            }
            BlockKind.Signature -> {
                SignatureModel().apply {
                    id(block.id)
                    signature(block.layout.title)
                }.addTo(this)
            }
            BlockKind.SignatureButton -> {
                ButtonModel().apply {
                    id(block.id)

                    // Uses the title of the first button only. A null buttons list throws
                    // NullPointerException, and an empty one throws IndexOutOfBoundsException.
                    title(block.buttons!![0].title)
                    signature(block.layout.title)
                    extra(block.layout.subtitle)
                }.addTo(this)
            }
            BlockKind.Signature2 -> {
                SignatureCardModel().apply {
                    id(block.id)

                    signature(block.layout.title)
                }.addTo(this)
            }
            BlockKind.TripleStackedSlider,
            BlockKind.ChartTripleStackedSlider,
            BlockKind.Slider,
            BlockKind.ChartSlider,
            BlockKind.GridList -> {
                routeCarousel(block)
            }
            BlockKind.VoidBlock -> {

            }
            BlockKind.Balances -> throw IllegalStateException("binding $block is not supported yet")
            BlockKind.Library -> throw IllegalStateException("TODO: make catalogized library [route]")
            BlockKind.CabinetInfo -> {

            }
        }
    }

    private fun routeCarousel(block: Catalog2Block) {
        val sizeUnit = SizeUnit.DP
        // Only this exact data type string selects the slider count below. The triple-stacked
        // branch ignores the flag.
        val isPlaylistBlock = "music_playlists" == block.dataType

        // Both triple-stacked kinds use the triple carousel with the grid count, while Slider,
        // ChartSlider and GridList use the plain carousel.
        if (block.layout.kind == BlockKind.TripleStackedSlider || block.layout.kind == BlockKind.ChartTripleStackedSlider) {
            TripleCarouselModel().apply {
                id(block.id)
                numViewsToShowOnScreen(VISIBLE_ITEMS_GRID)
                padding(CarouselSpec(VKXApplication.dpToPx(4.5f), 0, VKXApplication.dpToPx(4.5f), 0, 0, sizeUnit))
                models(routeModels(block))
            }.addTo(this)
        } else {
            CarouselModel().apply {
                id(block.id)
                // For example, a "music_playlists" block shows 2.8 items across the screen, and
                // any other data type shows 1.1.
                numViewsToShowOnScreen(if (isPlaylistBlock) VISIBLE_ITEMS_SLIDER else VISIBLE_ITEMS_GRID)
                padding(CarouselSpec(VKXApplication.dpToPx(4.5f), 0, VKXApplication.dpToPx(4.55f), 0, 0, sizeUnit))
                models(routeModels(block))
            }.addTo(this)
        }
    }

    /**
     * Maps each id listed for the block's data kind to its item in dataHolder, keeping list order.
     * The list for that kind must be non-null and every id must be present, otherwise !! or
     * error("") throws and the whole build fails.
     */
    private fun routeModels(block: Catalog2Block): List<CatalogModel<*>> = when (block.dataKind) {
        DataType.VoidBlock -> throw IllegalStateException("binding carousel of no data type?!")
        DataType.Audio -> block.audios!!.mapIndexed { index, id ->
            val track = dataHolder!!.tracks[id] ?: error("")
            // For the chart layout, positions come from the list index, so the first track shows
            // "1" and the third shows "3".
            if (block.layout.name == "music_chart_triple_stacked_slider") {
                // The chart model is chosen by the layout name string, not by the layout kind that
                // routeCarousel checked.
                ChartTrackModel().apply {
                    id(id)
                    track(track)
                    highlighted(false)
                    position((index + 1).toString())
                }
            } else {
                TrackModel().apply {
                    id(id)
                    track(track)
                    highlighted(false)
                }
            }
        }
        DataType.Video -> block.videos!!.map { id -> (dataHolder!!.videos[id] ?: error("")).let { video ->
            VideoModel().apply {
                id(id)
                video(video)
            }
        } }
        DataType.Playlist -> block.playlists!!.map { id -> (dataHolder!!.playlists[id] ?: error("")).let { playlist ->
            PlaylistModel().apply {
                id(id)
                playlist(playlist)
            }
        } }
        DataType.Suggest -> block.suggestions!!.map { id -> (dataHolder!!.suggestions[id] ?: error("")).let { suggest ->
            SuggestionModel().apply {
                id(id)
                title(suggest.title)
                subtitle(suggest.subtitle)
            }
        } }
        // Narrative clips are rendered with the same VideoModel as videos, keyed by clip id.
        DataType.Narrative -> block.clips!!.map { id -> (dataHolder!!.clips[id] ?: error("")).let { clip ->
            VideoModel().apply {
                id(id)
                video(clip)
            }
        } }
        // These three kinds and any kind not listed above throw, so one such carousel aborts every
        // block's models.
        DataType.Clips -> throw IllegalStateException("TODO: make catalogized library [carousel]")
        DataType.AudioPlaylists -> throw UnsupportedCarouselException()
        DataType.Artist -> throw IllegalStateException("binding carousel of data type ${block.dataType} is not supported yet")
        else -> throw IllegalStateException("no binding for carousel of data type ${block.dataType}")
    }

    override fun buildModels(data: List<Catalog2Block>?) {
        // Blocks are routed in list order, which becomes the row order on screen. A null list
        // throws.
        data!!.forEach(::routeBlock)
    }

    override fun onExceptionSwallowed(exception: RuntimeException) {
        ErrorReporter.report(ErrorEvent("epoxy", "ex", exception))
        // Rethrowing after the report turns an exception Epoxy would otherwise swallow into a
        // crash.
        throw exception
    }

    fun set(dataHolder: DataHolder, data: List<Catalog2Block>) {
        this.dataHolder = dataHolder
        // The holder is stored before setData so that the models built from the new blocks read
        // the new holder.
        setData(data)
    }

    fun set(data: List<Catalog2Block>) {
        // Keeps the previous holder, so every id in the new blocks must already be present in it.
        if (dataHolder == null) throw IllegalStateException("dataHolder is null, please use full set() at first!")
        setData(data)
    }

    companion object {
        /**
         * Counts of items visible across the screen. A fractional part leaves the next item partly
         * in view.
         */
        private const val VISIBLE_ITEMS_GRID = 1.1f
        private const val VISIBLE_ITEMS_SLIDER = 2.8f
    }
}
