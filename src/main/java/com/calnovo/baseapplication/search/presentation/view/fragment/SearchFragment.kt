/*
 * Runs the search screen. It sets up the SearchView in the activity toolbar, then puts either a
 * categories child fragment or a search results child fragment into search_fragment_container, or
 * shows an empty state instead. The two child fragment references and the shouldShowCategories
 * flag are the shared state, and each show or hide path sets them. onSaveInstanceState records the
 * visible view, the current query, the flag and both children, and onActivityCreated rebuilds that
 * state through restoreShowingFragment. Connection events from the host are passed on to whichever
 * children exist.
 */
package com.calnovo.baseapplication.search.presentation.view.fragment

import com.calnovo.baseapplication.user.presentation.view.fragment.BaseBindingFragment
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import analytics.Analytics
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.base.presentation.extension.putFragmentSafe
import com.calnovo.baseapplication.base.presentation.extension.remove
import com.calnovo.baseapplication.base.presentation.extension.replace
import com.calnovo.baseapplication.home.domain.service.ConnectionAware
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.search.presentation.view.fragment.categories.CategoriesFragment
import com.calnovo.baseapplication.search.presentation.view.fragment.categories.CategoriesFragmentFactory
import com.calnovo.baseapplication.search.presentation.view.fragment.results.SearchResultsFragment
import com.calnovo.baseapplication.search.presentation.view.fragment.results.SearchResultsFragmentFactory
import com.calnovo.baseapplication.search.presentation.presenter.SearchPresenter
import com.calnovo.core.presentation.view.CalnovoToolbar
import databinding.FragmentSearchBinding
import extensions.hide
import extensions.show
import javax.inject.Inject
import listeners.SearchFragmentListener

class SearchFragment : BaseBindingFragment<FragmentSearchBinding>(), SearchContractView, ConnectionAware {

  /**
   * Set only when the host is a HomeActivity. Under any other host it stays null, and the loaded
   * callback in onActivityCreated is skipped.
   */
  private var listener: SearchFragmentListener? = null

  @Inject
  lateinit var injectedPresenter: SearchPresenter

  /**
   * These references are cleared whenever their view is swapped out, so a null value means the
   * next show call builds a fresh instance.
   */
  private var categoriesFragment: CategoriesFragment? = null
  private var searchResultsFragment: SearchResultsFragment? = null
  /**
   * Becomes true in showCategories and false in showEmptyView. On restore it decides whether a
   * categories fragment must be created when none was saved.
   */
  private var shouldShowCategories: Boolean = false

  override val presenter: SearchPresenter
    get() {
      return injectedPresenter
    }

  override fun attachBinding(
    list: MutableList<FragmentSearchBinding>,
    layoutInflater: LayoutInflater,
    container: ViewGroup?,
    attachToRoot: Boolean
  ) {
    list += FragmentSearchBinding.inflate(layoutInflater, container, attachToRoot)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is HomeActivity) {
      listener = context
    }
  }

  /**
   * configureSearchView runs first, so the toolbar SearchView is styled and cleared before any
   * restored view is put back.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    configureSearchView()

    if (savedInstanceState == null) {
      presenter.shouldShowCategories(true)
    } else {
      // This cast needs the key that onSaveInstanceState always writes, so a bundle from anywhere
      // else would throw here.
      shouldShowCategories = savedInstanceState[SHOW_CATEGORIES] as Boolean
      restoreShowingFragment(savedInstanceState)
    }

    listener?.onSearchFragmentLoaded()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Categories are reloaded only when the result is OK and the request code matches. If no
    // categories fragment exists, nothing happens.
    if (resultCode == Activity.RESULT_OK && requestCode == 1012) {
      categoriesFragment?.injectedPresenter?.loadCategories()
    }
  }

  private fun restoreShowingFragment(savedInstanceState: Bundle) {
    // Either lookup can give null when that child was not saved.
    categoriesFragment = childFragmentManager.getFragment(savedInstanceState, CATEGORIES_FRAGMENT) as CategoriesFragment?
    searchResultsFragment = childFragmentManager.getFragment(savedInstanceState, RESULTS_FRAGMENT) as SearchResultsFragment?
    if (shouldShowCategories && categoriesFragment == null) {
      categoriesFragment = CategoriesFragmentFactory.newInstanceOfCategoriesFragment()
    }
    // The tag chooses the view to rebuild. A missing tag or an unknown tag rebuilds nothing.
    val showingFragmentTag = savedInstanceState.get(SHOWING_FRAGMENT) as? String
    if (showingFragmentTag == CategoriesFragment::class.java.name) {
      showCategoriesFragment(true)
    } else if (showingFragmentTag == SearchResultsFragment::class.java.name) {
      // onSaveInstanceState always stores a string here. It is empty when the SearchView could not
      // be found.
      val query = savedInstanceState.get(SEARCH_QUERY) as String
      showSearchResultsFragment(query)
    } else if (showingFragmentTag == EMPTY_FRAGMENT_TAG) {
      showEmptyView()
    }
  }

  override fun onResume() {
    super.onResume()
    trackScreen()
  }

  override fun onDestroy() {
    categoriesFragment = null
    searchResultsFragment = null
    super.onDestroy()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // This removes a keyboard hide posted by clearSearchFocus, but only from the view that has
    // focus now.
    activity?.currentFocus?.removeCallbacks(hideKeyboardRunnable)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Categories are checked first, so if both children report visible, the categories tag is
    // saved. If neither is visible, the empty tag is saved.
    val showingFragmentTag = when {
      categoriesFragment != null && categoriesFragment!!.isVisible -> {
        CategoriesFragment::class.java.name
      }
      searchResultsFragment != null && searchResultsFragment!!.isVisible -> {
        SearchResultsFragment::class.java.name
      }
      else -> {
        EMPTY_FRAGMENT_TAG
      }
    }
    outState.putString(SHOWING_FRAGMENT, showingFragmentTag)
    outState.putString(SEARCH_QUERY, activity?.findViewById<SearchView>(R.id.top_searchview)?.query?.toString() ?: "")
    outState.putBoolean(SHOW_CATEGORIES, shouldShowCategories)
    childFragmentManager.putFragmentSafe(outState, RESULTS_FRAGMENT, searchResultsFragment)
    childFragmentManager.putFragmentSafe(outState, CATEGORIES_FRAGMENT, categoriesFragment)
  }

  override fun showCategories(textReset: Boolean) {
    shouldShowCategories = true
    // textReset decides whether focus is cleared. The text is cleared either way.
    showCategoriesFragment(textReset)
  }

  override fun showEmptyView() {
    shouldShowCategories = false
    withBinding {
      viewstubEmptyView.emptyStateViewCtaB.hide()
      viewstubEmptyView.emptyStateViewTitleTv.text = getString(R.string.search_title)
      viewstubEmptyView.emptyStateViewMessageTv.text = getString(R.string.search_message)
      viewstubEmptyView.emptyStateViewImageIv.setImageResource(R.drawable.empty_state_search)
      // This also clears focus and text, removes the results child and turns the options menu off.
      hideSearchResultFragment()
      viewstubEmptyView.errorView.show()
    }
  }

  private fun configureSearchView() {
    activity?.apply {
      // If the activity, the toolbar or the SearchView is missing, none of this setup is applied.
      this.findViewById<CalnovoToolbar>(R.id.toolbar)?.findViewById<SearchView>(R.id.top_searchview)?.apply {
        val manager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        setSearchableInfo(manager.getSearchableInfo(componentName))
        // Int.MAX_VALUE lets the field fill the whole toolbar. Turning iconified off keeps it
        // expanded instead of collapsed to an icon.
        maxWidth = Int.MAX_VALUE
        isIconified = false
        setIconifiedByDefault(false)
        isFocusable = false

        this.findViewById<EditText>(R.id.search_src_text).apply {
          setTextColor(ContextCompat.getColor(requireActivity(), R.color.primaryTextColor))
          setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.tertiaryTextColor))
          setHint(R.string.a11y_search_hint)
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(R.drawable.cursor)
          } else {
            // Older platforms only expose the cursor drawable through a hidden TextView field
            val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            field.set(this, R.drawable.cursor)
          }
        }

        findViewById<ImageView>(R.id.search_mag_icon).setColorFilter(
          ContextCompat.getColor(requireActivity(), R.color.primaryTextColor),
          PorterDuff.Mode.SRC_ATOP)

        findViewById<ImageView>(R.id.search_close_btn).apply {
          setColorFilter(ContextCompat.getColor(requireActivity(), R.color.high_emphasis),
            PorterDuff.Mode.SRC_ATOP)
          contentDescription = context.getString(R.string.a11y_search_clear_button)
        }
        clearSearchFocus()
        clearSearchText()
      }

      this.findViewById<CalnovoToolbar>(R.id.toolbar)?.findViewById<ImageButton>(R.id.toolbar_action_back)?.apply {
        // Back asks the presenter to show categories and resets the field. Nothing here checks
        // which view is showing.
        setOnClickListener {
          presenter.shouldShowCategories(true)
          clearSearchFocus()
          clearSearchText()
        }
        setColorFilter(ContextCompat.getColor(requireActivity(), R.color.primaryTextColor),
          PorterDuff.Mode.SRC_ATOP)
      }
    }
  }

  /**
   * The empty view, the error view and any snackbar are cleared for every call, even one that then
   * runs no search.
   */
  fun performSearch(query: String?) {
    hideEmptyView()
    hideErrorView()
    clearSnackBar()
    clearSearchFocus()
    // A null query, or one with fewer than two characters, stops here. For example, "a" is ignored
    // and "ab" is searched. Passing false to setQuery only sets the text and does not submit it
    // again.
    if (query != null && query.length >= 2) {
      activity?.findViewById<SearchView>(R.id.top_searchview)?.setQuery(query, false)
      showSearchResultsFragment(query)
    }
  }

  /**
   * params are ignored. The same two screen strings are sent on every resume.
   */
  override fun trackScreen(vararg params: String) {
    Analytics.trackScreen(
      getString(R.string.an_search),
      getString(R.string.an_search_query)
    )
  }

  private fun clearSearchFocus() {
    withBinding {
      root.clearFocus()
    }
    activity?.apply {
      // The hide is posted on the view that has focus at this moment, 50 ms later. If no view has
      // focus, nothing is posted.
      currentFocus?.postDelayed(hideKeyboardRunnable, KEYBOARD_HIDE_DELAY_MILLIS)
    }
  }

  /**
   * The focused view is read again when the runnable runs, so the keyboard is hidden for whatever
   * holds focus then.
   */
  private val hideKeyboardRunnable = Runnable {
    activity?.apply {
      currentFocus?.let {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(it.windowToken, 0)
      }
    }
  }

  private fun clearSearchText() {
    activity?.findViewById<SearchView>(R.id.top_searchview)?.setQuery("", false)
  }

  private fun hideEmptyView() {
    withBinding {
      viewstubEmptyView.errorView.hide()
    }
  }

  private fun hideSearchResultFragment() {
    clearSearchFocus()
    clearSearchText()
    // After removal the reference is nulled, so the next search builds a new results fragment.
    childFragmentManager.remove(searchResultsFragment)
    searchResultsFragment = null
    setHasOptionsMenu(false)
  }

  private fun showCategoriesFragment(clearFocus: Boolean) {
    if (clearFocus) {
      clearSearchFocus()
    }
    clearSearchText()
    // The results reference is dropped here without a removal call, and the container is then
    // given to categories.
    searchResultsFragment = null
    if (categoriesFragment == null) {
      categoriesFragment = CategoriesFragmentFactory.newInstanceOfCategoriesFragment()
    }
    childFragmentManager.replace(R.id.search_fragment_container, categoriesFragment)
    setHasOptionsMenu(false)
  }

  private fun showSearchResultsFragment(query: String) {
    if (searchResultsFragment == null) {
      // A new fragment gets the query at creation. Because it is not visible yet, it also goes
      // through the updateSearchQuery branch below.
      searchResultsFragment = SearchResultsFragmentFactory.newInstanceOfSearchResultsFragment(query)
    }
    searchResultsFragment?.let {
      // A visible results fragment searches again at once. A hidden or new one is only given the
      // query through updateSearchQuery.
      if (it.isVisible) {
        it.performSearch(query)
      } else {
        it.updateSearchQuery(query)
      }
    }
    childFragmentManager.replace(R.id.search_fragment_container, searchResultsFragment)
    // Only the results view turns the options menu on. Both the categories path and the hide path
    // turn it off.
    setHasOptionsMenu(true)
  }

  override fun onConnectionAvailable() {
    // Connection returning is passed only to children that are added. Connection lost, below, goes
    // to every child that is not null.
    if (categoriesFragment?.isAdded == true) {
      categoriesFragment?.onConnectionAvailable()
    }
    if (searchResultsFragment?.isAdded == true) {
      searchResultsFragment?.onConnectionAvailable()
    }
  }

  override fun onConnectionLost() {
    categoriesFragment?.onConnectionLost()
    searchResultsFragment?.onConnectionLost()
  }

  companion object {
    /**
     * These are bundle keys shared by onSaveInstanceState and the restore path, so both sides must
     * use the same names.
     */
    private const val CATEGORIES_FRAGMENT = "categories_fragment"
    private const val EMPTY_FRAGMENT_TAG = "empty_view"
    private const val RESULTS_FRAGMENT = "results_fragment"
    private const val SEARCH_QUERY = "search_query"
    private const val SHOWING_FRAGMENT = "showing_fragment"
    private const val SHOW_CATEGORIES = "show_categories"
    /**
     * The delay, in milliseconds, before clearSearchFocus hides the keyboard.
     */
    private const val KEYBOARD_HIDE_DELAY_MILLIS = 50L
  }
}
