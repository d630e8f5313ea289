/*
 * Lists category names as text rows from storefront_category_item, whose root must be a TextView
 * or the cast fails. A tap reports the category and the holder's current position.
 */
package com.calnovo.baseapplication.home.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import category.Category
import com.audiencemedia.app1928.R

class CategoryAdapter(
    private val categories: List<Category>,
    private val listener: CategoryClickedListener,
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.storefront_category_item, parent, false) as TextView)

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.text.text = category.name
        // bindingAdapterPosition is read at click time, so it follows moves since binding, and it
        // is RecyclerView.NO_POSITION (-1) once the holder is no longer bound to this adapter.
        holder.text.setOnClickListener { listener.onCategoryClickedListener(category, holder.bindingAdapterPosition) }
    }

    interface CategoryClickedListener {
        fun onCategoryClickedListener(category: Category, position: Int)
    }
}
