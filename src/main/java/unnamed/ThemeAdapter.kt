package unnamed

import android.util.SparseArray
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ua.solmemex.vkx.activity.AppActivity

/** The theme picker's rows, each in its theme's colour; a tap keeps that theme and applies it. */
class ThemeAdapter(private val items: SparseArray<ThemeItem>, private val activity: AppActivity) :
    RecyclerView.Adapter<ThemeAdapter.Row>() {
    class Row(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun getItemCount() = items.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(pickerRow(parent))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val theme = items.valueAt(position).theme
        holder.label.text = theme.themeTitle
        holder.label.setBackgroundColor(theme.backgroundColor)
        holder.label.setOnClickListener {
            AppTheme.select(theme)
            activity.applyTheme()
        }
    }
}

/** A full-width text row of the theme and accent pickers. */
fun pickerRow(parent: ViewGroup) = TextView(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    setPadding(48, 40, 48, 40)
    textSize = 16f
}
