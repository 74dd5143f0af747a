/*
 * Shows the artist catalog screen from fragment_catalog_artist, hides the host activity's bottom
 * container once the view exists, and sends both the pay and trial buttons to
 * purchaseSubscription. That method swaps the main fragment container for a PremiumExperience
 * screen on the back stack, so Back returns here.
 */
package ua.solmemex.vkxreborn.fragments.catalog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import ua.solmemex.vkx.R
import ua.solmemex.vkx.activity.AppActivity
import ua.solmemex.vkx.fragments.new_main_layout.PremiumExperience
import ua.solmemex.vkxreborn.fragments.base.BaseFragment
import unnamed.CatalogToolbarDelegate
import unnamed.PremiumDefaults

class CatalogArtistFragment : BaseFragment() {
    override fun getTitle(): String = ""
    override fun createToolbarDelegate(): BaseFragment.ToolbarDelegate = CatalogToolbarDelegate()

    override fun createContentView(inflater: LayoutInflater, context: Context, group: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_catalog_artist, group, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findCachedViewById may yield null; the cast keeps that as a nullable LinearLayout, and
        // the catch below swallows the resulting NullPointerException, leaving the view tree as it
        // was.
        val bottomContainer = (hostActivity() as AppActivity).findCachedViewById(R.id.bottom_container) as LinearLayout?
        try {
            bottomContainer!!.visibility = View.GONE
        } catch (e: NullPointerException) {
        }
        view.findViewById<Button>(R.id.pay).setOnClickListener {
            purchaseSubscription()
        }
        view.findViewById<MaterialButton>(R.id.trial).setOnClickListener {
            purchaseSubscription()
        }
    }

    fun purchaseSubscription() {
        val fragmentStack = requireActivity().supportFragmentManager
        val experience = PremiumExperience()
        val mode = PremiumDefaults.mode
        val transaction = fragmentStack.beginTransaction()
        transaction.setReorderingAllowed(false)
        checkNotNull(transaction)
        transaction.addToBackStack(null)
        transaction.replace(R.id.fragment_container_main, experience)
        transaction.commit()
        // commit only schedules the transaction, so mode and page are set on the new instance
        // before the fragment manager runs it.
        experience.setMode(mode)
        experience.setPage(0)
    }

    override fun onFirstShow() {
        super.onFirstShow()

    }

    override fun onHide() {

    }
}
