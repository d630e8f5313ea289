package com.calnovo.baseapplication.story.presentation.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.home.presentation.view.adapter.TwoLineAdapter
import com.calnovo.baseapplication.home.presentation.view.fragment.TabbedListFragment
import com.calnovo.baseapplication.story.presentation.presenter.ExplorePresenter
import extensions.hide
import storefront.StoryEntity
import javax.inject.Inject

/**
 * The Explore tab: the featured articles of the selected tab, or, in the latest-news mode, the
 * latest articles without tabs. Tapping an article opens it in the reader.
 */
class ExploreFragment : TabbedListFragment(), ExploreView {
    @Inject
    public override lateinit var presenter: ExplorePresenter

    private var tabNames = emptyList<String>()
    private var deeplinkTab: String? = null
    private val latestNews get() = requireArguments().getBoolean(ARG_LATEST_NEWS)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (latestNews) binding.tabs.hide()
        tabNames = emptyList()
        load()
    }

    override fun load() = if (tabNames.isEmpty()) presenter.load(latestNews) else onTabSelected(binding.tabs.selectedTabPosition)

    override fun onTabSelected(position: Int) = presenter.loadArticles(tabNames[position])

    /** Selects the tab of that name, once the tabs are known; an unknown name changes nothing. */
    fun selectTabFromDeeplink(tab: String) {
        if (tabNames.isEmpty()) {
            deeplinkTab = tab
        } else {
            withBinding { tabs.getTabAt(tabNames.indexOf(tab))?.select() }
        }
    }

    override fun showTabs(tabs: List<String>) {
        tabNames = tabs
        setTabs(tabs.map { it.replaceFirstChar(Char::titlecase) }, tabs.indexOf(deeplinkTab).coerceAtLeast(0))
        deeplinkTab = null
    }

    override fun showArticles(articles: List<StoryEntity>) =
        showList(TwoLineAdapter(articles, { it.title to it.summary }) { presenter.openArticles(articles, it) }, R.string.explore_empty)

    companion object {
        private const val ARG_LATEST_NEWS = "latest_news"

        fun newInstance(latestNews: Boolean) = ExploreFragment().apply { arguments = bundleOf(ARG_LATEST_NEWS to latestNews) }
    }
}
