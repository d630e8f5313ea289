package com.calnovo.baseapplication.search.presentation.presenter

import com.calnovo.baseapplication.search.presentation.view.fragment.SearchContractView
import com.calnovo.core.presentation.presenter.BasePresenter
import javax.inject.Inject

/** The search tab before any query: the categories, or else the search's empty view. */
class SearchPresenter @Inject constructor(private val view: SearchContractView) : BasePresenter() {
    fun shouldShowCategories(show: Boolean) = if (show) view.showCategories(true) else view.showEmptyView()
}
