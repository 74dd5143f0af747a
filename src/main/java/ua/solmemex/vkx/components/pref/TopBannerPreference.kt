/*
 * A preference row that uses a custom banner layout. It shows the current account's display name,
 * a fixed version label and the account avatar. The avatar URL goes into two image views: once
 * directly through setImageURI and once through ImageLoader.
 */
package ua.solmemex.vkx.components.pref

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.facebook.drawee.view.SimpleDraweeView

import ua.solmemex.vkx.R

import unnamed.Account
import unnamed.ImageLoader

class TopBannerPreference(context: Context) : Preference(context, null) {
    init {
        // Set in init so every instance has this layout before any binding.
        layoutResource = R.layout.pref_top_banner
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Each lookup below uses !!, so binding throws if the layout is missing any of these ids.
        val b = holder.itemView
        (b.findViewById<View>(R.id.user_title) as TextView?)!!.text = Account.displayName()
        (b.findViewById<View>(R.id.user_filler) as TextView?)!!.text =
                "VK X 1.0.0 beta 16fix"
        (b.findViewById<View>(R.id.user_account) as SimpleDraweeView?)!!
                .setImageURI(Account.avatarUrl())
        // The same avatar URL goes through ImageLoader instead of setImageURI, so how this view
        // looks depends on that loader.
        ImageLoader.load(Account.avatarUrl(),
                (b.findViewById<View>(R.id.user_blurred) as SimpleDraweeView?)!!)
    }
}
