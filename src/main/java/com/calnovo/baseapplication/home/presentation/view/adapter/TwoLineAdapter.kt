/*
 * Binds items of any type into the platform's two-line activated list row. lines supplies the
 * title and subtitle, isSelected sets the activated state, a click reports the position and a long
 * click hands the item to onLongClick.
 */
package com.calnovo.baseapplication.home.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of items shown as a title and a subtitle; a selected item shows activated. */
class TwoLineAdapter<T>(
    private val items: List<T>,
    private val lines: (T) -> Pair<String, String>,
    private val isSelected: (T) -> Boolean = { false },
    private val onLongClick: ((T) -> Unit)? = null,
    private val onClick: (position: Int) -> Unit,
) : RecyclerView.Adapter<TwoLineAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_activated_2, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.apply {
            val (title, subtitle) = lines(item)
            findViewById<TextView>(android.R.id.text1)?.text = title
            findViewById<TextView>(android.R.id.text2)?.text = subtitle
            isActivated = isSelected(item)
            // The position is captured at bind time, so it is stale if items move without a
            // rebind.
            setOnClickListener { onClick(position) }
            // Reports the long click as consumed only when onLongClick is given, because invoke
            // then returns Unit rather than null.
            setOnLongClickListener { onLongClick?.invoke(item) != null }
        }
    }
}
