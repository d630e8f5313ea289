/*
 * Builds a screen of scrollable tabs over one list page, and the fragment base that drives it.
 * TabbedPageBinding assembles that layout in code. TabbedListFragment wires pull-to-refresh to
 * load and tab changes to onTabSelected; subclasses answer through setTabs, showList,
 * showLoadError or showActionError. showList and showLoadError switch between the list, an empty
 * view inflated on first need and the error view, and the error view's retry calls load.
 */
package com.calnovo.baseapplication.home.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding.FeaturedArticlesPageBinding
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.issue.presentation.view.custom.ErrorViewBinding
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.google.android.material.tabs.TabLayout
import extensions.hide
import extensions.show

/** A row of tabs over one list page. */
class TabbedPageBinding(private val root: LinearLayout, val tabs: TabLayout, val page: FeaturedArticlesPageBinding) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): TabbedPageBinding {
            val page = FeaturedArticlesPageBinding.inflate(inflater, container, false)
            // Scrollable mode lets many tab titles scroll instead of being squeezed to fit.
            val tabs = TabLayout(inflater.context).apply { tabMode = TabLayout.MODE_SCROLLABLE }
            val root = LinearLayout(inflater.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(tabs)
                // The page takes the area under the tabs; the tabs keep the vertical
                // LinearLayout's default of full width and wrapped height.
                addView(page.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            }
            return TabbedPageBinding(root, tabs, page)
        }
    }
}

/** What a tabbed list screen shows when its list or an action on it fails. */
interface TabbedListView {
    fun showLoadError(error: Throwable)

    fun showActionError(error: Throwable)
}

/**
 * A home tab showing the list of the selected tab, or its empty view; a list that fails to load
 * shows the error view, whose retry loads it again.
 */
abstract class TabbedListFragment : BaseHomeFragment<TabbedPageBinding>(), ErrorViewBinding, TabbedListView {
    override var errorView: View? = null
    private var emptyView: View? = null

    override fun attachBinding(list: MutableList<TabbedPageBinding>, layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) {
        list.add(TabbedPageBinding.inflate(layoutInflater, container))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view stub inflates only once per view, so an empty view kept from an earlier view of
        // this fragment must not be reused.
        emptyView = null
        // Points the errorView required by ErrorViewBinding at the page's error stub.
        errorView = binding.page.viewstubErrorView.root
        binding.page.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Pull-to-refresh calls load; showList and showLoadError stop the spinner.
        binding.page.swipeRefreshLayout.setOnRefreshListener { load() }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only a change of selection reaches the subclass; tapping the current tab again does
            // nothing.
            override fun onTabSelected(tab: TabLayout.Tab) = onTabSelected(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    protected abstract fun load()

    protected abstract fun onTabSelected(position: Int)

    /** Replaces the tabs and selects the one at [selected]. */
    protected fun setTabs(titles: List<String>, selected: Int = 0) = withBinding {
        tabs.removeAllTabs()
        // The tab added with selected true is selected as it is added, which fires the listener
        // from onViewCreated, so setTabs also calls the subclass's onTabSelected.
        titles.forEachIndexed { index, title -> tabs.addTab(tabs.newTab().setText(title), index == selected) }
    }

    protected fun showList(adapter: RecyclerView.Adapter<*>, @StringRes emptyTitle: Int) = withBinding {
        hideErrorView()
        page.swipeRefreshLayout.isRefreshing = false
        page.recyclerView.adapter = adapter
        page.recyclerView.show()
        if (adapter.itemCount > 0) {
            emptyView?.hide()
        } else {
            // The stub is inflated for the first empty list only; later empty lists reuse that
            // view.
            val empty = emptyView ?: page.viewstubEmptyView.inflate().also { emptyView = it }
            empty.findViewById<TextView>(R.id.empty_state_view_title_tv)?.setText(emptyTitle)
            // The empty view shows only the title: its message is cleared, its image removed and
            // its call-to-action hidden each time.
            empty.findViewById<TextView>(R.id.empty_state_view_message_tv)?.text = null
            empty.findViewById<ImageView>(R.id.empty_state_view_image_iv)?.setImageDrawable(null)
            empty.findViewById<View>(R.id.empty_state_view_cta_b)?.hide()
            empty.show()
        }
    }

    override fun showLoadError(error: Throwable) {
        withBinding {
            page.swipeRefreshLayout.isRefreshing = false
            // The list and the empty view are hidden so only the error view is left showing.
            page.recyclerView.hide()
        }
        emptyView?.hide()
        // Only the SDK's NetworkError gets the network view; any other throwable, IOException
        // included, gets the unexpected one. Both retry with load.
        if (error is CalnovoErrorType.NetworkError) showNetworkErrorView(::load) else showUnexpectedErrorView(::load)
    }

    /**
     * An action failure keeps the list on screen and shows only a snackbar.
     */
    override fun showActionError(error: Throwable) = showSnackbar(
        getString(if (error is CalnovoErrorType.NetworkError) R.string.generic_network_error_title else R.string.unexpected_error)
    )
}
