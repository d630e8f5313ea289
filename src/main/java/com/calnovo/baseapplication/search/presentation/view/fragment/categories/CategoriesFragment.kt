/*
 * Shows the catalog's categories in the storefront layout and opens a category's issue list on
 * click. CategoriesPresenter loads the categories when the view is created, and then calls back
 * showCategories or showError. On an error, the error view offers a retry. When the connection
 * comes back, the fragment reloads only if that error view is showing.
 */
package com.calnovo.baseapplication.search.presentation.view.fragment.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import category.Category
import com.calnovo.baseapplication.home.domain.service.ConnectionAware
import com.calnovo.baseapplication.home.presentation.view.activity.StorefrontListActivity
import com.calnovo.baseapplication.home.presentation.view.adapter.CategoryAdapter
import com.calnovo.baseapplication.issue.presentation.view.custom.ErrorViewBinding
import com.calnovo.baseapplication.search.presentation.presenter.CategoriesPresenter
import com.calnovo.baseapplication.user.presentation.view.fragment.BaseBindingFragment
import com.calnovo.core.domain.exception.CalnovoErrorType
import databinding.FragmentStorefrontBinding
import javax.inject.Inject

/**
 * The callbacks CategoriesPresenter uses to deliver a result or a failure.
 */
interface CategoriesView {
    fun showCategories(categories: List<Category>)

    fun showError(error: Throwable)
}

/** The catalog's categories, in the storefront's list layout; a category opens the list of its issues. */
class CategoriesFragment : BaseBindingFragment<FragmentStorefrontBinding>(), CategoriesView, ErrorViewBinding, ConnectionAware,
    CategoryAdapter.CategoryClickedListener {
    @Inject
    lateinit var injectedPresenter: CategoriesPresenter

    override val presenter get() = injectedPresenter

    /**
     * Returns null when the fragment has no view, so binding is not touched then. The setter
     * ignores its value.
     */
    override var errorView: View?
        get() = view?.let { binding.viewstubErrorView.errorView }
        set(value) = Unit

    override fun attachBinding(list: MutableList<FragmentStorefrontBinding>, layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) {
        // The base fragment takes its binding from this list.
        list += FragmentStorefrontBinding.inflate(layoutInflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull to refresh is turned off, so after a failure the list reloads only through retry or
        // reconnection.
        binding.swipeRefreshLayout.isEnabled = false
        // Runs each time the view is created, so returning from the back stack loads the
        // categories again.
        injectedPresenter.loadCategories()
    }

    override fun showCategories(categories: List<Category>) = withBinding {
        // A new adapter replaces the old one on every load, and the fragment receives the clicks.
        recyclerView.adapter = CategoryAdapter(categories, this@CategoriesFragment)
    }

    override fun showError(error: Throwable) {
        // A network error and any other error both retry with the same loadCategories.
        if (error is CalnovoErrorType.NetworkError) showNetworkErrorView(injectedPresenter::loadCategories)
        else showUnexpectedErrorView(injectedPresenter::loadCategories)
    }

    override fun onCategoryClickedListener(category: Category, position: Int) =
        startActivity(StorefrontListActivity.getCallingIntent(requireContext(), category.name, categoryId = category.id))

    override fun onConnectionAvailable() {
        // A loaded list is left alone when the connection returns.
        if (errorView?.visibility == View.VISIBLE) injectedPresenter.loadCategories()
    }

    override fun onConnectionLost() = Unit
}

object CategoriesFragmentFactory {
    /**
     * Creates the fragment with no arguments.
     */
    fun newInstanceOfCategoriesFragment() = CategoriesFragment()
}
