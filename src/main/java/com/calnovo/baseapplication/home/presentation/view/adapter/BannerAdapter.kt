/*
 * Shows each banner as a full-width page of the banner_height dimension, with the placeholder
 * drawable as its image and its title as its content description. A tap on a page hands its banner
 * to the listener.
 */
package com.calnovo.baseapplication.home.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StorefrontBannerPagerItemBinding
import com.audiencemedia.app1928.R
import storefront.BannerItem

class BannerAdapter(
    private val banners: List<BannerItem>,
    private val listener: BannerClickedListener,
) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {
    class ViewHolder(val binding: StorefrontBannerPagerItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(StorefrontBannerPagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            /**
             * The layout params are replaced after inflation, so every page is full-width and
             * exactly banner_height tall whatever the item layout declares.
             */
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.resources.getDimensionPixelSize(R.dimen.banner_height))
        })

    override fun getItemCount() = banners.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.binding) {
        val banner = banners[position]
        bannerImage.setImageResource(R.drawable.banner_placeholder)
        bannerImage.contentDescription = banner.title
        // The click listener is set again on every bind, so a recycled holder reports the banner
        // it currently shows.
        root.setOnClickListener { listener.onBannerClickedListener(banner) }
    }

    interface BannerClickedListener {
        fun onBannerClickedListener(bannerItem: BannerItem)
    }
}
