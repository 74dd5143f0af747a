/*
 * Hosts two child fragments in one FrameLayout and shows one of them at a time. It swaps them by
 * attaching one and detaching the other in a single child-fragment transaction. createContentView
 * builds both slot fragments and the frame they share, and onViewCreated then shows slot 0. Only
 * after that may showSlot0, showSlot1, openSlot or sendToSlot run, because slots is lateinit.
 * activeSlot records the last slot shown and decides what openSlot and resetSearch do. A command
 * reaches a slot as an action string with a Bundle, so each slot fragment must implement
 * SwappableContentSubFragment or the cast in sendToSlot fails.
 */
package ua.solmemex.vkxreborn.fragments.base

import ua.solmemex.vkx.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout


abstract class SwappableContentFragment : BaseFragment() {
    private lateinit var slots: Array<BaseFragment>
    var activeSlot = 0

    fun showSlot0() {
        val transaction = childFragmentManager.beginTransaction()

        // A fragment shown before is attached again rather than added, so the same instance is
        // reused and only the first show adds it under its tag.
        if (slots[0].isAdded || slots[0].isDetached) {
            transaction.attach(slots[0])
        } else {
            transaction.add(R.id.swappable_slot_frame, slots[0], "SCFSlot0")
        }

        if (slots[1].isAdded) {
            transaction.detach(slots[1])
        }

        // commit only schedules the transaction, so activeSlot changes before the fragment manager
        // actually swaps the views.
        transaction.commit()
        activeSlot = 0
    }

    fun showSlot1() {
        val transaction = childFragmentManager.beginTransaction()

        if (slots[1].isAdded || slots[1].isDetached) {
            transaction.attach(slots[1])
        } else {
            transaction.add(R.id.swappable_slot_frame, slots[1], "SCFSlot1")
        }

        if (slots[0].isAdded) {
            transaction.detach(slots[0])
        }

        transaction.commit()
        activeSlot = 1
    }

    abstract fun createSlot0(): BaseFragment
    abstract fun createSlot1(): BaseFragment

    override fun createContentView(inflater: LayoutInflater, context: Context, container: ViewGroup?): View {
        slots = arrayOf(createSlot0(), createSlot1())
        val frame = FrameLayout(context)
        // container that hosts the slot fragments
        frame.id = R.id.swappable_slot_frame
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showSlot0()
    }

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

    /** A slot that takes commands as onSlotCommand. */
    interface SlotContent : SwappableContentSubFragment {
        fun onSlotCommand(command: String, args: Bundle)
        override fun onSlotAction(action: String, args: Bundle?) = onSlotCommand(action, args ?: Bundle())
    }

    /** A slot that takes commands as onEvent. */
    interface EventListener : SwappableContentSubFragment {
        fun onEvent(event: String, args: Bundle?)
        override fun onSlotAction(action: String, args: Bundle?) = onEvent(action, args)
    }

    /** Shows the slot (1 is the search slot), then sends it the action. */
    fun openSlot(slot: Int, action: String, args: Bundle) {
        // Skips the transaction when the slot is already active, and any slot other than 1 goes
        // through showSlot0.
        if (slot != activeSlot) {
            if (slot == 1) showSlot1() else showSlot0()
        }
        sendToSlot(slot, action, args)
    }

    /** Back from search to the first slot. */
    fun resetSearch() {
        if (activeSlot != 0) showSlot0()
    }
}
