/*
 * Shows the results of one query in a single RecyclerView list: publications first, then articles
 * once showArticles is called on the publications view. performSearch resets both presenters and
 * the shared results list, then hands paging to the publications presenter. The scroll listener
 * asks whichever presenter is in pager for its next page when the last row is visible and no load
 * is running. Both anonymous views append into the same results list through ResultsView.add, so
 * the adapter and the click handling see one mixed list. An empty articles page ends paging, and
 * the empty view appears only if nothing at all was found.
 */
package com.calnovo.baseapplication.search.presentation.view.fragment.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentSearchResultBinding
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.home.domain.service.ConnectionAware
import com.calnovo.baseapplication.home.presentation.view.adapter.TwoLineAdapter
import com.calnovo.baseapplication.issue.presentation.view.custom.ErrorViewBinding
import com.calnovo.baseapplication.search.presentation.presenter.SearchItemsPresenter
import com.calnovo.baseapplication.user.presentation.view.fragment.BaseBindingFragment
import extensions.hide
import extensions.show
import extensions.showGhost
import search.ArticleItem
import issue.MagazineProfileRequest
import javax.inject.Inject
import app.databinding.ErrorViewBinding as ErrorLayoutBinding

/**
 * Argument key for the query; updateSearchQuery rewrites it, so the query getter always reads the
 * latest one.
 */
private const val QUERY = "query"
/**
 * Passed as trackingListType for publication clicks, as ARTICLE is for article clicks.
 */
private const val PUBLICATION = "publication"
private const val ARTICLE = "article"

/**
 * The results of one query: the publications a page at a time and, once they run out, the articles.
 * The next page is asked for whenever the end of the list shows, until a page comes back empty.
 */
class SearchResultsFragment : BaseBindingFragment<FragmentSearchResultBinding>(), ErrorViewBinding, ConnectionAware {
    @Inject
    lateinit var publicationsPresenter: SearchItemsPresenter<MagazineProfileRequest>

    @Inject
    lateinit var articlesPresenter: SearchItemsPresenter<ArticleItem>

    /**
     * The base class cancels this presenter's tasks in its onDestroy, so onDestroy here only has
     * to cancel the articles presenter.
     */
    override val presenter get() = publicationsPresenter

    /**
     * Shared by both views, the adapter and the click handler; it holds MagazineProfileRequest and
     * ArticleItem items in arrival order, publications before articles.
     */
    private val results = mutableListOf<Any>()
    /**
     * The adapter works on this same list, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private val adapter = TwoLineAdapter<Any>(results, ::lines) { onResultClicked(it) }

    /** The presenter whose pages are being shown; null once the last one has come. */
    private var pager: SearchResultsPresenter? = null
    /**
     * Set by showLoading and cleared by hideLoading; it keeps the scroll listener from asking for
     * another page while one is loading.
     */
    private var loading = false
    /**
     * A ViewStub inflates only once, so the empty layout's binding is kept after the first inflate
     * and dropped when the view goes.
     */
    private var emptyView: ErrorLayoutBinding? = null
    /**
     * A missing argument reads as an empty query.
     */
    private val query get() = requireArguments().getString(QUERY).orEmpty()

    /**
     * Pages are appended without looking at isFirstPage, because performSearch has already cleared
     * the list; showArticles moves paging to the articles presenter and starts it on the same
     * query.
     */
    val publicationsView: SearchResultsView<MagazineProfileRequest> = object : ResultsView<MagazineProfileRequest>(), ArticlesFallbackView {
        override fun showSearchResults(results: List<MagazineProfileRequest>, isFirstPage: Boolean) = add(results)

        override fun showArticles() {
            pager = articlesPresenter
            articlesPresenter.search(query)
        }
    }

    /**
     * A non-empty page is appended; an empty one ends paging by clearing pager, and shows the
     * empty view only when the list is still empty, e.g. no publications and then an empty first
     * article page.
     */
    val articlesView: SearchResultsView<ArticleItem> = object : ResultsView<ArticleItem>() {
        override fun showSearchResults(results: List<ArticleItem>, isFirstPage: Boolean) {
            if (results.isNotEmpty()) return add(results)
            pager = null
            if (this@SearchResultsFragment.results.isEmpty()) showEmptyView()
        }
    }

    /**
     * Reads the error layout only while a view exists; anything assigned is ignored.
     */
    override var errorView: View?
        get() = view?.let { binding.viewstubErrorViewSearchResult.errorView }
        set(value) = Unit

    override fun attachBinding(list: MutableList<FragmentSearchResultBinding>, layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) {
        list += FragmentSearchResultBinding.inflate(layoutInflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // With 20 results, the next page is asked for once row 19 is the last visible one
                // and nothing is loading.
                if (!loading && results.isNotEmpty() && last == results.size - 1) pager?.nextPage()
            }
        })
        // Every view creation starts the query over, so the list from an earlier view is not
        // reused.
        performSearch(query)
    }

    override fun onDestroyView() {
        // The binding belongs to the view being destroyed; a new view has a fresh stub to inflate.
        emptyView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        articlesPresenter.cancelTasks()
        super.onDestroy()
    }

    /** Starts the query over from its first page. */
    fun performSearch(query: String) {
        updateSearchQuery(query)
        // Cancelling both stops a late page of the old query from landing in the cleared list.
        publicationsPresenter.cancelTasks()
        articlesPresenter.cancelTasks()
        publicationsPresenter.resetPage()
        articlesPresenter.resetPage()
        results.clear()
        adapter.notifyDataSetChanged()
        hideErrorView()
        // Paging restarts with publications even if the last query had already moved on to
        // articles.
        pager = publicationsPresenter
        publicationsPresenter.search(query)
    }

    /** The query the results show the next time their view is created. */
    fun updateSearchQuery(query: String) = requireArguments().putString(QUERY, query)

    /**
     * Any item that is not a publication is taken as an article.
     */
    private fun lines(item: Any) =
        if (item is MagazineProfileRequest) item.publicationName to item.name else (item as ArticleItem).let { it.title to it.summary }

    private fun onResultClicked(position: Int) {
        val source = getString(R.string.an_search)
        when (val item = results[position]) {
            is MagazineProfileRequest -> publicationsPresenter.publicationClicked(
                binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView, item, source, position, PUBLICATION
            )
            is ArticleItem -> articlesPresenter.articleClicked(item, source, results.filterIsInstance<ArticleItem>().indexOf(item), ARTICLE)
        }
    }

    private fun showEmptyView() = withBinding {
        val empty = emptyView ?: ErrorLayoutBinding.bind(viewstubEmtpySearchSearchResult.inflate()).also { emptyView = it }
        // This empty state offers no action, so its button is hidden.
        empty.emptyStateViewCtaB.hide()
        empty.emptyStateViewImageIv.setImageResource(R.drawable.empty_state_search)
        empty.emptyStateViewTitleTv.setText(R.string.search_no_results_title)
        empty.emptyStateViewMessageTv.text = getString(R.string.search_no_results_message, query)
        empty.errorView.show()
    }

    override fun onConnectionAvailable() {
        // Retries only while the error view is showing, so a returning connection does not reset
        // results that loaded fine.
        if (errorView?.visibility == View.VISIBLE) performSearch(query)
    }

    override fun onConnectionLost() = Unit

    /** What the publications' and the articles' views share: the one list and its states. */
    private abstract inner class ResultsView<T : Any> : SearchResultsView<T> {
        override fun showLoading() {
            loading = true
            withBinding { recyclerView.showGhost() }
        }

        override fun hideLoading() {
            loading = false
            withBinding { recyclerView.show() }
        }

        override fun hideEmptyView() {
            emptyView?.errorView?.hide()
        }

        /**
         * Both error views retry by starting the whole query over, not only the page that failed.
         */
        override fun onNetworkError() = showNetworkErrorView { performSearch(query) }

        override fun onUnexpectedError() = showUnexpectedErrorView { performSearch(query) }

        override fun getDataset(): List<Any> = results

        fun add(page: List<T>) {
            results.addAll(page)
            adapter.notifyDataSetChanged()
        }
    }
}

object SearchResultsFragmentFactory {
    /**
     * The query goes into the arguments, where the query getter reads it back.
     */
    fun newInstanceOfSearchResultsFragment(query: String) = SearchResultsFragment().apply { arguments = bundleOf(QUERY to query) }
}
