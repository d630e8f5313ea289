/*
 * Generic presenter for paged search results. search runs the injected search function in a task
 * for the current query and page, and pushes the page to the view. It also keeps a running count
 * of results, which nextPage requires to be positive before advancing. Clicks record an analytics
 * event, then open either an issue detail or the article reader, built from the articles in the
 * view's dataset.
 */
package com.calnovo.baseapplication.search.presentation.presenter

import android.util.SparseArray
import android.view.View

import issue.MagazineProfileRequest

import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.base.domain.CalnovoSdkInteractor
import com.calnovo.baseapplication.issue.navigator.IssueNavigator
import com.calnovo.baseapplication.search.presentation.view.fragment.results.SearchResultsClickListener
import com.calnovo.baseapplication.search.presentation.view.fragment.results.SearchResultsPresenter
import com.calnovo.baseapplication.search.presentation.view.fragment.results.SearchResultsView
import com.calnovo.baseapplication.search.presentation.view.fragment.results.ArticlesFallbackView
import com.calnovo.baseapplication.story.domain.StorySearchParams
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.core.domain.exception.CalnovoException
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.sdk.article.domain.model.IssueArticleId

import exception.CalnovoExceptionHandler

import dispatchers.CoroutineDispatchers

import search.ArticleItem

import reader.ArticleSource

import timber.log.Timber

import analytics.CalnovoAnalyticsRepository

import resources.ResourcesRepository

import javax.inject.Inject
import kotlin.reflect.KFunction

/** @param T model item to be presented. */
class SearchItemsPresenter<T> @Inject constructor(
        private val view: SearchResultsView<T>,
        private val searchItemsMethod: KFunction<List<T>>,
        private val issueNavigator: IssueNavigator,
        private val calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
        private val calnovoSdkInteractor: CalnovoSdkInteractor,
        private val coroutineDispatchers: CoroutineDispatchers,
        private val resourcesRepository: ResourcesRepository,
) : BasePresenter(), SearchResultsPresenter, SearchResultsClickListener {

    /**
     * Cumulative number of results since the last reset. Every search error sets it to 0, which
     * blocks nextPage.
     */
    override var resultsCount = 0
    /**
     * Last query passed to search. It stays null until the first search, which makes nextPage a
     * no-op.
     */
    private var currentSearchString: String? = null
    /**
     * One-based page sent to the search function. actualPage == 1 is passed to showSearchResults
     * to mark the first page.
     */
    var actualPage: Int = 1

    /**
     * The cast is unchecked, so the injected function must be a suspend function taking the query
     * and then the page. A function of another shape fails when it is called, not when it is
     * injected.
     */
    @Suppress("UNCHECKED_CAST")
    override fun search(searchQuery: String) {
        currentSearchString = searchQuery
        view.showLoading()
        view.hideEmptyView()
        // Trace: a first search that returns 20 results leaves actualPage at 1 and resultsCount at
        // 20, with the first-page flag true. nextPage then requests page 2, and 15 more results
        // bring resultsCount to 35.
        runTask({
            (searchItemsMethod as suspend (String, Int) -> List<T>)(searchQuery, actualPage)
        },
                onSuccess = { result ->
                    resultsCount += result.size
                    view.hideLoading()
                    view.showSearchResults(result, actualPage == 1)
                    if (result.isEmpty() && view is ArticlesFallbackView) {
                        // An empty page on a view that is also an ArticlesFallbackView falls back to
                        // showing articles.
                        view.showArticles()
                    }
                },
                onError = { throwable ->
                    view.hideLoading()
                    when (throwable) {
                        is CalnovoException -> {
                            // CalnovoException errors are routed by type to the authentication,
                            // network or unexpected-error handlers.
                            CalnovoExceptionHandler.handle(throwable, this::onAuthenticationError, view::onNetworkError, view::onUnexpectedError)
                        }
                        is CalnovoErrorType.NetworkError -> {
                            // This is reached only for throwables that are not CalnovoException.
                            view.onNetworkError()
                        }
                        else -> {
                            // After any error, resultsCount drops to 0 while actualPage keeps its
                            // value.
                            view.onUnexpectedError()
                        }
                    }
                    resultsCount = 0
                },
                coroutineDispatchers = coroutineDispatchers
        )
    }

    /**
     * currentSearchString is not cleared. With resultsCount at 0, nextPage does nothing until
     * search succeeds again.
     */
    override fun resetPage() {
        actualPage = 1
        resultsCount = 0
    }

    override fun nextPage() {
        // The check uses the cumulative count, not the last page's size. An empty page after
        // earlier results still lets nextPage request another page.
        if (resultsCount > 0) {
            currentSearchString?.run {
                // The page is incremented before search, so search reads the new page from
                // actualPage.
                actualPage++
                search(this)
            }
        }
    }

    override fun publicationClicked(viewClicked: View, item: MagazineProfileRequest, sourceScreen: String, position: Int, trackingListType: String) {
        // Analytics parameters are keyed by string resource ids. The keyword is added only once a
        // query exists.
        val map = SparseArray<String>().apply {
            currentSearchString?.let {
                put(R.string.an_param_keyword, it)
            }
            put(R.string.an_param_card_pos, position.toString())
            put(R.string.an_param_result_type, trackingListType)
        }
        calnovoAnalyticsRepository.trackEvent(R.string.an_click_search_results, map)
        issueNavigator.navigateToIssueDetail(item, viewClicked, sourceScreen)
    }

    override fun articleClicked(item: ArticleItem, sourceScreen: String, position: Int, trackingListType: String) {
        // Loading is shown before the check below, so every exit path must hide it again.
        view.showLoading()
        val map = SparseArray<String>().apply {
            put(R.string.an_param_keyword, currentSearchString)
            put(R.string.an_param_card_pos, position.toString())
            put(R.string.an_param_result_type, trackingListType)
        }
        calnovoAnalyticsRepository.trackEvent(R.string.an_click_search_results, map)
        // An article without a related issue cannot be opened, although its click is still
        // tracked.
        if (item.relatedIssue == null) {
            view.hideLoading()
            return
        }
        runTask(
                task = {
                    val searchParams = StorySearchParams(actualPage + 1, currentSearchString ?: "")
                    calnovoSdkInteractor.openArticles(
                            issueArticleIds = view.getDataset()
                                    .filterIsInstance<ArticleItem>()
                                    .mapNotNull { article -> article.relatedIssue?.run { IssueArticleId(issueId, article.id) } },
                            startingArticlePosition = position,
                            source = ArticleSource.SEARCH,
                            articleCounterSection = resourcesRepository.getString(com.calnovo.sdk.R.string.an_param_article_counter_cta_source_explore_issue_search),
                            searchParams = searchParams
                    )
                },
                onError = {
                    view.hideLoading()
                    if (it is CalnovoErrorType.NetworkError) {
                        // Network failures get the network message. Every other failure falls
                        // through to the unexpected-error message, and all failures are logged as
                        // warnings.
                        view.onNetworkError()
                    } else {
                        view.onUnexpectedError()
                    }
                    Timber.w("Unexpected error opening Article", it)
                },
                coroutineDispatchers = coroutineDispatchers,
                onSuccess = {
                    view.hideLoading()
                }
        )
    }
}
