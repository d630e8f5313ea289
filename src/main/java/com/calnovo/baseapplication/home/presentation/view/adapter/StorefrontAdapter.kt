/*
 * Gives each storefront list one row holding a titled horizontal list. ListView.show sets the
 * row's title and view-all visibility and gives the row a new inner adapter picked by the list
 * type: banners, categories or plain items. Clicks inside rows go to the listeners passed to the
 * constructor.
 */
package com.calnovo.baseapplication.home.presentation.view.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import category.Category
import com.calnovo.baseapplication.base.presentation.adapter.BaseRecyclerAdapter
import com.calnovo.baseapplication.home.presentation.view.custom.BaseTitledRecyclerView
import extensions.hide
import extensions.show
import listing.BaseListEntity
import listing.BaseRecyclerItem
import storefront.BannerItem

/**
 * The storefront's lists, one titled horizontal list each, from the very dataset it is given.
 * Category lists are left out when the storefront has no categories.
 */
class StorefrontAdapter(
    private val context: Context,
    private val dataset: ArrayList<BaseListEntity>,
    private val itemListener: BaseRecyclerAdapter.OnItemClickListener,
    private val bannerListener: BannerAdapter.BannerClickedListener,
    private val viewAllClickedListener: BaseTitledRecyclerView.ViewAllClickedListener,
    private val categoryClickedListener: CategoryAdapter.CategoryClickedListener,
    private val hasCategories: Boolean,
) : RecyclerView.Adapter<StorefrontAdapter.ViewHolder>() {
    /**
     * Filtered again on every access, so count and bind read the dataset as it is now and
     * positions index the filtered list. For example, with hasCategories false, [banner, category,
     * latest] puts latest at position 1.
     */
    private val lists get() = dataset.filter { hasCategories || it.type != "category" }

    class ViewHolder(val list: ListView) : RecyclerView.ViewHolder(list)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ListView(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * The view-all listener is set once, when the row is created, not on each bind.
         */
        setOnViewAllClickedListener(viewAllClickedListener)
    })

    override fun getItemCount() = lists.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.list.show(lists[position], position)

    inner class ListView(context: Context) : BaseTitledRecyclerView(context) {
        /** Each list brings its own adapter when it is shown. */
        override fun initAdapter() = Unit

        fun show(list: BaseListEntity, position: Int) {
            listViewTypeId = position
            updateDataset(list)
            title = list.title
            // Banner lists show no title; category lists show a title but no view-all; every other
            // type shows both.
            val titled = list.type != "banner"
            binding.tvTitle.apply { if (titled) show() else hide() }
            binding.tvViewAll.apply { if (titled && list.type != "category") show() else hide() }
            // The casts are unchecked, so items that do not match the list type fail only when the
            // inner adapter reads them. A missing code or type reaches BaseRecyclerAdapter as an
            // empty string.
            @Suppress("UNCHECKED_CAST")
            binding.recyclerView.adapter = when (list.type) {
                "banner" -> BannerAdapter(list.items as List<BannerItem>, bannerListener)
                "category" -> CategoryAdapter(list.items as List<Category>, categoryClickedListener)
                else -> BaseRecyclerAdapter(itemListener, list.code.orEmpty(), list.type.orEmpty(), list.title)
                    .apply { items = list.items as List<BaseRecyclerItem> }
            }
        }
    }
}
