/*
 * Base fragment for lists that load page by page. It holds the item list, the adapter and the
 * offset/hasMore state that subclasses use in loadPage. createContentView builds a
 * SwipeRefreshLayout holding a RecyclerView, an opaque progress overlay and an error layout, and
 * PaginationScrollListener requests further pages. A subclass reports a loaded page through
 * onDataLoaded or one of its aliases, which hides the overlay. On failure it calls showError,
 * which reveals the error layout; that layout's reload button calls reset. Paginated lists
 * register with PlaybackHub in onViewCreated, unregister in onDetach, and update the playing track
 * in an AudioAdapter.
 */
package ua.solmemex.vkxreborn.fragments.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ua.solmemex.vkapi2.internal.VKException
import ua.solmemex.vkapi2.objects.music.AudioTrack
import ua.solmemex.vkx.R
import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkx.activity.AppActivity

import unnamed.AppTheme
import unnamed.AudioAdapter
import unnamed.DefaultToolbarDelegate
import unnamed.DialogBuilder
import unnamed.PaginationScrollListener
import unnamed.PlaybackCallbacks
import unnamed.PlaybackEvent
import unnamed.PlaybackHub
import unnamed.PlaybackState
import unnamed.QueueEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.TrackInfo
import unnamed.UserIds

/**
 * Generic fragment for different types of lists.
 */
abstract class ListFragment<T>: BaseFragment(), PlaybackCallbacks {
    // Adapter
    @JvmField val items: MutableList<T> = mutableListOf()
    /**
     * Called once each time createContentView runs; the result is stored in adapter.
     */
    abstract fun createAdapter(): RecyclerView.Adapter<*>
    /**
     * Reading this before createContentView has run throws, and that includes reset and
     * onDataLoaded.
     */
    lateinit var adapter: RecyclerView.Adapter<*>

    // Feature flags section
    open val pageSize: Int = 40
    /**
     * In the code shown, this flag also decides PlaybackHub registration and track updates, not
     * only paging.
     */
    open val paginated: Boolean = true
    open val isRefreshAllowed = true


    // Pagination
    @JvmField var offset = 0
    @JvmField var hasMore = true
    /**
     * Called with 0 on the first onViewCreated and on every reset.
     */
    abstract fun loadPage(offset: Int)

    // UI
    @JvmField var refreshing = false
    lateinit var progressBarView: ProgressBar
    lateinit var progressWrapper: FrameLayout
    lateinit var errorLayout: RelativeLayout
    /**
     * Once true, a recreated view rebinds the items already held by this fragment instead of
     * loading page 0 again.
     */
    @JvmField var loaded = false
    @JvmField var loading = false

    override fun createToolbarDelegate(): ToolbarDelegate = DefaultToolbarDelegate(this)

    open fun reset() {
        // The try lets reset run before createContentView has assigned these lateinit views.
        try {
            progressWrapper.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
        } catch (e: Exception) { }

        // Сбрасываем состояние
        this.offset = 0
        // Items are cleared and the adapter notified before loadPage(0), so no stale rows show
        // while the new first page loads.
        items.clear()
        hasMore = true

        adapter.notifyDataSetChanged()
        // By default, onReset calls clearData and then clearItems.
        onReset()

        loadPage(0)
    }


    override fun createContentView(inflater: LayoutInflater, context: Context, container: ViewGroup?): View {
        val view = SwipeRefreshLayout(context, null)


        // Children are added in the order list, progress overlay, error layout. Later children
        // draw on top, and the overlay's theme background hides the list while loading.
        val mainLayout = RelativeLayout(context).apply {
            val recyclerView = RecyclerView(requireActivity()).apply {
                adapter = createAdapter().also { this@ListFragment.adapter = it }
                layoutManager = createLayoutManager(requireActivity())
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT)
                configureRecycler(this)
                addOnScrollListener(PaginationScrollListener(this@ListFragment, this))
            }

            addView(recyclerView)

            progressWrapper = FrameLayout(context).apply {
                setBackgroundColor(AppTheme.current().backgroundColor)
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )

                progressBarView = ProgressBar(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                }

                addView(progressBarView)
            }

            addView(progressWrapper)

            // Inflating with this as parent gives the error layout RelativeLayout params;
            // attachToRoot is false, so addView below attaches it.
            errorLayout = inflater.inflate(R.layout.fragment_base_list_wrapper_error, this, false) as RelativeLayout
            errorLayout.findViewById<AppCompatButton>(R.id.reload).setOnClickListener {
                reset()
            }

            addView(errorLayout)
        }

        view.addView(mainLayout)

        view.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
            }
        })

        // A disabled SwipeRefreshLayout turns off pull-to-refresh.
        if (!isRefreshable()) {
            // A disabled SwipeRefreshLayout takes no pull gesture, so isRefreshable returning
            // false turns pull-to-refresh off.
            view.isEnabled = false
        }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registration happens only for paginated lists, matching the removal in onDetach.
        if (paginated) {
            PlaybackHub.addListener(this)
        }

        if (!refreshing) {
            if (!loaded) {
                loadPage(0)
            } else {
                onDataLoaded()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (paginated) {
            PlaybackHub.listeners.remove(this)
        }
    }

    open fun onDataLoaded() {
        requireAdapter().notifyDataSetChanged()
        (createdView as SwipeRefreshLayout).setRefreshing(false)
        progressWrapper.visibility = View.GONE
    }


    fun showError(e: Throwable) {
        e.printStackTrace()
        progressWrapper.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE

        // Preparing for logging
        var message = ""

        // Obtaining error details
        if (e is VKException) {
            message += "Exception is VKException!\n" + "[VE] Method: ${e.method} / Error: ${e.error.message} [${e.error.code}]\n"

            // Error code 5 from any method whose name lacks "podcasts" is treated as an invalid
            // session. Preferences are cleared with a synchronous commit, and the playback service
            // is stopped. AppActivity is then started with FLAG_ACTIVITY_CLEAR_TOP and the current
            // activity finishes.
            if (!e.method.contains("podcasts") && e.error.code == 5) {
                Toast.makeText(VKXApplication.get(), "Сессия недействительна, перейдите в аккаунт!", Toast.LENGTH_LONG).show()
                with(UserIds.preferences.edit()) { clear(); commit() }
                PlaybackHub.service?.stopSelf()

                val intent = Intent(context, AppActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                requireActivity().startActivity(intent)

                requireActivity().finish()
            }
        }

        // The message builds up and is shown only when the info button is pressed.
        message += "Message: ${e.message}\nStacktrace:\n\n${Log.getStackTraceString(e)}"

        // The listener is replaced on each call, so the dialog always shows the most recent error.
        errorLayout.findViewById<AppCompatButton>(R.id.info).setOnClickListener {
            DialogBuilder(it.context, R.style.DialogTheme).apply {
                params.title = "Error Debugger"
                params.message = message
                setPositiveButton(getString(R.string.error_sharetext)) { dialog, _ -> dialog.dismiss() }
            }.show()
        }
    }


    // Event methods
    open fun onReset() { clearData(); clearItems() }
    open fun configureRecycler(recyclerView: RecyclerView) = Unit
    open fun createLayoutManager(context: Context): RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    fun requireAdapter() = adapter

    // The names the screens use for the hooks above
    fun adapter() = adapter
    fun currentAdapter() = adapter
    val currentAdapter get() = adapter
    open fun reload() = reset()
    fun onError(e: Throwable) = showError(e)
    fun notifyDataChanged() = onDataLoaded()
    fun onPageLoaded() = onDataLoaded()
    fun onLoaded() = onDataLoaded()
    fun updateAdapter() = onDataLoaded()
    open fun clearExtras() = Unit
    open fun releaseResources() = Unit
    open fun useCache() = false
    open fun clearItems() = Unit
    open fun onCreationFinish(view: View) = Unit
    /**
     * Read once in createContentView, so a later change does not re-enable or disable the pull
     * gesture.
     */
    open fun isRefreshable() = isRefreshAllowed
    open fun onRefreshStart() = Unit
    open fun onRefreshEnd() = Unit
    open fun onPreLoad() = Unit
    open fun onPostLoad() = Unit
    open fun onListEmpty() = Unit
    fun refreshAdapter() = onDataLoaded()
    fun onLoadFinished() = onDataLoaded()
    open fun onScrolledToEnd() = Unit
    /**
     * Returns hasMore; reset sets it back to true.
     */
    open fun canLoadMore() = hasMore
    open fun onRefreshStarted() = Unit
    /** The toolbar, for screens that set its title after loading. */
    fun header(): ToolbarDelegate = toolbarDelegate
    /**
     * isLoaded and isRefreshing read and write the same fields that onViewCreated checks.
     */
    var isLoaded: Boolean
        get() = loaded
        set(value) { loaded = value }
    var isRefreshing: Boolean
        get() = refreshing
        set(value) { refreshing = value }


    // Player callbacks
    override fun onStateChanged(state: PlaybackState) = Unit
    override fun onPositionsChanged(position: Int, track: Int) = Unit
    override fun onQueueChanged(insertPosition: List<AudioTrack>, info: TrackInfo) = Unit
    override fun onStopped() = Unit
    override fun onProgress(position: Long, duration: Long) = Unit
    override fun onQueueEvent(event: QueueEvent) = Unit

    /**
     * The update runs only when there was a previous track and the adapter is an AudioAdapter. The
     * new track is passed first and the previous track second.
     */
    override fun onTrackChanged(previous: AudioTrack?, new: AudioTrack?) {
        if (paginated && previous != null) {
            (adapter as? AudioAdapter)?.updateTrack(new, previous)
        }
    }

    override fun onEvent(clear: PlaybackEvent) = Unit
}
