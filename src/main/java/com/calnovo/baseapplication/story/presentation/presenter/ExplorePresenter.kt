package com.calnovo.baseapplication.story.presentation.presenter

import com.calnovo.baseapplication.story.presentation.view.fragment.ExploreView
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.sdk.article.domain.model.IssueArticleId
import com.calnovo.services.model.mapper.NewsstandsApiConverter
import reader.CalnovoSdkRepository
import dispatchers.CoroutineDispatchers
import newsstands.NewsstandsService
import storefront.StoryEntity
import usermanager.UserManagerRepository
import javax.inject.Inject

/** The newsstand's featured articles by tab, or its latest articles. */
class ExplorePresenter @Inject constructor(
    private val view: ExploreView,
    private val newsstandsService: NewsstandsService,
    private val userManagerRepository: UserManagerRepository,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val coroutineDispatchers: CoroutineDispatchers,
) : BasePresenter() {
    private val newsstandId get() = userManagerRepository.getNewsstandId()

    fun load(latestNews: Boolean) = if (latestNews) {
        runTask({ newsstandsService.getLatestArticles(newsstandId).map(NewsstandsApiConverter::toStory) }, view::showArticles, view::showLoadError, coroutineDispatchers)
    } else {
        runTask({ newsstandsService.getFeaturedTabs(newsstandId) }, view::showTabs, view::showLoadError, coroutineDispatchers)
    }

    /** The tab asked for last: a later answer for a tab left before is dropped. */
    private var tab: String? = null

    fun loadArticles(tab: String) {
        this.tab = tab
        runTask(
            { newsstandsService.getFeaturedArticles(newsstandId, tab).map(NewsstandsApiConverter::toStory) },
            { if (tab == this.tab) view.showArticles(it) }, view::showLoadError, coroutineDispatchers
        )
    }

    /** Opens the articles in the reader at the given one, so the reader pages through the list. */
    fun openArticles(articles: List<StoryEntity>, position: Int) = runTask(
        { calnovoSdkRepository.openArticles(articles.map { IssueArticleId(it.issueId, it.id) }, position) },
        {}, view::showActionError, coroutineDispatchers
    )
}
