/*
 * What ExploreFragment shows for ExplorePresenter: featured tab names and lists of articles.
 */
package com.calnovo.baseapplication.story.presentation.view.fragment

import com.calnovo.baseapplication.home.presentation.view.fragment.TabbedListView
import storefront.StoryEntity

interface ExploreView : TabbedListView {
    fun showTabs(tabs: List<String>)

    fun showArticles(articles: List<StoryEntity>)
}
