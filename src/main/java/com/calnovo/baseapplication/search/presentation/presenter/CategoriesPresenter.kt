/*
 * Loads the search categories for CategoriesView.
 */
package com.calnovo.baseapplication.search.presentation.presenter

import com.calnovo.baseapplication.search.domain.SearchInteractor
import com.calnovo.baseapplication.search.presentation.view.fragment.categories.CategoriesView
import com.calnovo.core.presentation.presenter.BasePresenter
import dispatchers.CoroutineDispatchers
import javax.inject.Inject

class CategoriesPresenter @Inject constructor(
    private val view: CategoriesView,
    private val searchInteractor: SearchInteractor,
    private val coroutineDispatchers: CoroutineDispatchers,
) : BasePresenter() {
    /**
     * Passes BasePresenter.runTask the fetch, the dispatchers, view::showCategories for the result
     * and view::showError for a failure.
     */
    fun loadCategories() = runTask({ searchInteractor.getCategories() }, view::showCategories, view::showError, coroutineDispatchers)
}
