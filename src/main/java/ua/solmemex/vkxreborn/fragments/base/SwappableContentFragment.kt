package ua.solmemex.vkxreborn.fragments.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import unnamed.SlotTransaction

/**
 * Hosts two child fragments in one frame and shows one at a time. activeSlot records which one, 0
 * or 1.
 */
abstract class SwappableContentFragment : BaseFragment() {
    private lateinit var slots: Array<BaseFragment>
    var activeSlot = 0

    fun showSlot0() {
        val transaction = SlotTransaction(childFragmentManager)

        // A slot that was already created is reattached. Otherwise it is added under the frame's
        // id with its own tag.
        if (slots[0].isCreated) {
            transaction.attachSlot(slots[0])
        } else {
            transaction.addSlot(2131296841, slots[0], "SCFSlot0", 1)
        }

        // The other slot is detached only if it was ever created.
        if (slots[1].isCreated) {
            transaction.detachSlot(slots[1])
        }

        transaction.commit()
        activeSlot = 0
    }

    fun showSlot1() {
        val transaction = SlotTransaction(childFragmentManager)

        if (slots[1].isCreated) {
            transaction.attachSlot(slots[1])
        } else {
            transaction.addSlot(2131296841, slots[1], "SCFSlot1", 1)
        }

        if (slots[0].isCreated) {
            transaction.detachSlot(slots[0])
        }

        transaction.commit()
        activeSlot = 1
    }

    abstract fun createSlot0(): BaseFragment
    abstract fun createSlot1(): BaseFragment

    override fun createContentView(inflater: LayoutInflater, context: Context, container: ViewGroup?): View {
        // The slots exist only after the content view is built. Calling showSlot or sendToSlot
        // earlier throws, because the property is lateinit.
        slots = arrayOf(createSlot0(), createSlot1())
        val frame = FrameLayout(context)
        // container that hosts the slot fragments
        frame.id = 2131296841
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showSlot0()
    }

    /**
     * slot must be 0 or 1, and that fragment must implement SwappableContentSubFragment, or the
     * cast throws.
     */
    fun sendToSlot(slot: Int, action: String, args: Bundle) {
        (slots[slot] as SwappableContentSubFragment).onSlotAction(action, args)
    }

    override fun onFirstShow() {
        super.onFirstShow()
        onContentReady()
    }

    override fun onContentReady() {
    }

    interface SwappableContentSubFragment {
        fun onSlotAction(action: String, args: Bundle?)
    }
}
