package com.calnovo.baseapplication.search.presentation.view.fragment.results

import android.view.View
import issue.MagazineProfileRequest
import search.ArticleItem

/** A list of search results of type T, shown a page at a time. */
interface SearchResultsView<T> {
    fun showLoading()

    fun hideLoading()

    fun hideEmptyView()

    fun showSearchResults(results: List<T>, isFirstPage: Boolean)

    fun onNetworkError()

    fun onUnexpectedError()

    /** Every result the list shows. */
    fun getDataset(): List<Any>
}

interface SearchResultsPresenter {
    val resultsCount: Int

    fun search(searchQuery: String)

    fun resetPage()

    fun nextPage()
}

interface SearchResultsClickListener {
    fun publicationClicked(viewClicked: View, item: MagazineProfileRequest, sourceScreen: String, position: Int, trackingListType: String)

    fun articleClicked(item: ArticleItem, sourceScreen: String, position: Int, trackingListType: String)
}

/** A results view that goes on to the articles once its own results run out. */
interface ArticlesFallbackView {
    fun showArticles()
}
