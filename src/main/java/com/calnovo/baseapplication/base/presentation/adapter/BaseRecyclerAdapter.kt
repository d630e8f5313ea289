/*
 * Shows a list of BaseRecyclerItem values as cards of one layout, each with a title and a
 * subtitle. Assigning items replaces the whole list and redraws every row. Each bound row reports
 * its click to the listener, together with the list code, type and title given at construction.
 */
package com.calnovo.baseapplication.base.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.audiencemedia.app1928.R
import issue.MagazineProfileRequest
import listing.BaseRecyclerItem
import storefront.StoryEntity

/** The cards of one issue or article list; a click reports the item with its list. */
class BaseRecyclerAdapter(
    private val listener: OnItemClickListener,
    private val listCode: String = "",
    private val listType: String = "",
    private val listTitle: String = "",
) : RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder>() {
    /**
     * notifyDataSetChanged redraws all rows because no diff between the old and new lists is
     * computed.
     */
    var items: List<BaseRecyclerItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * With !!, a layout lacking these ids fails when the holder is created rather than later
         * in binding.
         */
        val title = view.findViewById<TextView>(R.id.item_title)!!
        val subtitle = view.findViewById<TextView>(R.id.item_subtitle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.storefront_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Only stories and magazine profile requests set text. Other item kinds leave the title
        // and subtitle as the reused holder last had them.
        when (item) {
            is StoryEntity -> {
                holder.title.text = item.title
                holder.subtitle.text = item.summary
            }
            is MagazineProfileRequest -> {
                holder.title.text = item.publicationName
                holder.subtitle.text = item.name
            }
        }
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read at click time, so it follows moves made since
            // binding. It is RecyclerView.NO_POSITION (-1) once the row is no longer bound.
            listener.onClickRecyclerItem(it, item, listCode, holder.bindingAdapterPosition, listType, listTitle)
        }
    }

    interface OnItemClickListener {
        fun onClickRecyclerItem(
            view: View,
            calnovoBaseRecyclerItem: BaseRecyclerItem,
            listCode: String,
            position: Int,
            listType: String,
            listTitle: String
        )
    }
}
