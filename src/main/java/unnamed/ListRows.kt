/*
 * Builds the row in code, with no layout file: a vertical LinearLayout with a 16sp black title
 * over a 13sp dark-grey subtitle. bind fills both texts and sets the row's click.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The two-line row (title over subtitle) the list adapters show. */
class RowHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
    val title = TextView(context).apply { textSize = 16f; setTextColor(Color.BLACK) }
    val subtitle = TextView(context).apply { textSize = 13f; setTextColor(Color.DKGRAY) }

    init {
        (itemView as LinearLayout).apply {
            orientation = LinearLayout.VERTICAL
            // These are raw pixels: 32 on each side and 20 above and below.
            setPadding(32, 20, 32, 20)
            // RecyclerView.LayoutParams, because the row is attached straight to the RecyclerView.
            // It takes the full width and is as tall as its two texts.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(title)
            addView(subtitle)
        }
    }

    fun bind(title: CharSequence?, subtitle: CharSequence?, click: View.OnClickListener?) {
        this.title.text = title
        this.subtitle.text = subtitle
        // This is set on every bind, since a recycled row may come from one whose subtitle was
        // hidden. A null or empty subtitle leaves the title alone.
        this.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // This replaces whatever listener an earlier bind of this recycled row had set.
        itemView.setOnClickListener(click)
    }
}
