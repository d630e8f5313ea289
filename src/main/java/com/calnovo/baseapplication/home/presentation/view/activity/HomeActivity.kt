/*
 * Runs the home screen, where a bottom navigation bar drives a view pager of tab fragments (shop,
 * read, explore, search, account), and the toolbar title and search mode follow the chosen tab.
 * Extras on the launching or new intent pick a tab and can open a featured article, a subscription
 * dialog, a magazine profile or a reader. The ids these consume are removed from the intent, so
 * later resumes do not repeat them. Tab fragments may not exist yet, so some work waits on the
 * adapter's ready callback, a data-set observer or the pendingReader slot. Activity results and
 * login completion are passed on to the tab fragments, and a sign-in fragment covers the library
 * tab while the user is logged out.
 */
package com.calnovo.baseapplication.home.presentation.view.activity

import analytics.Analytics
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.database.DataSetObserver
import android.os.Bundle
import android.os.Parcelable
import android.provider.SearchRecentSuggestions
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.audiencemedia.app1928.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calnovo.baseapplication.base.presentation.extension.add
import com.calnovo.baseapplication.base.presentation.extension.hide
import com.calnovo.baseapplication.base.presentation.extension.remove
import com.calnovo.baseapplication.base.presentation.extension.show
import com.calnovo.baseapplication.home.domain.service.ConnectionAware
import com.calnovo.baseapplication.home.presentation.view.fragment.StorefrontFragment
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryFragment
import com.calnovo.baseapplication.profile.presentation.view.ProfileFragment
import com.calnovo.baseapplication.purchases.presentation.activity.RestorePurchaseActivity
import com.calnovo.baseapplication.search.domain.RecentSearchRepository
import com.calnovo.baseapplication.search.presentation.view.fragment.SearchFragment
import com.calnovo.baseapplication.story.presentation.view.fragment.ExploreFragment
import com.calnovo.baseapplication.user.presentation.view.fragment.SignInFragment
import com.calnovo.baseapplication.user.presentation.view.fragment.newInstanceOfSignInFragment
import com.calnovo.core.presentation.view.CalnovoToolbar
import com.calnovo.sdk.article.domain.model.ArticleInformation
import app.databinding.ActivityHomeBinding
import loading.BlockingProgressView
import login.LoginResultListener
import navigation.HomeNavigation
import progress.hideBlockingProgressDialog
import progress.showBlockingProgressDialog
import tabs.HomeTabs.TabKey
import javax.inject.Inject

/**
 * Acts as the bottom bar's selection listener, the presenter's view, the navigation target for
 * fragments and the receiver of login results.
 */
class HomeActivity :
    BaseHomeActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    HomeView,
    BlockingProgressView,
    HomeNavigation,
    LoginResultListener {

    /**
     * Assigned in getViews during onCreate; any earlier access throws because the property is
     * lateinit.
     */
    private lateinit var binding: ActivityHomeBinding
    private lateinit var toolbar: CalnovoToolbar

    /**
     * Must be injected before fragmentKeys is first read, because building the Explore key asks it
     * whether latest news is included.
     */
    @Inject
    public override lateinit var presenter: HomePresenter

    @Inject
    lateinit var recentSearchRepository: RecentSearchRepository

    /**
     * Read by onCreateOptionsMenu, toggled by showOptionsMenu and hideOptionsMenu, and saved
     * across recreation under EXTRA_ACTION_MENU.
     */
    private var enableOptionsMenu = false

    /**
     * Null until addSignInFragment creates it or finds it by tag, and reset to null by
     * removeSignInFragment.
     */
    private var signInFragment: SignInFragment? = null

    /**
     * Last position passed to setCurrentItem; currentFragment reads the pager's own position
     * instead.
     */
    private var currentItem: Int = 0
    private var adapter: TabPagerAdapter? = null
    /**
     * At most one observer is registered at a time; starting a new wait unregisters the previous
     * one.
     */
    private var adapterDataSetObserver: DataSetObserver? = null
    /**
     * Holds one deferred openReader call, made while the library fragment did not yet exist. A
     * later call replaces an earlier one, and it runs once when the Read tab reports ready.
     */
    private var pendingReader: (() -> Unit)? = null

    /**
     * Menu id of the tab to show. It starts from initDefaults, may be overridden by saved state
     * and then by deep links, and is where back navigation returns to.
     */
    private var selectedTab: Int = R.id.menu_shop
    private val fragmentKeys: List<TabKey> by lazy {
        // The bottom bar's tab order becomes the pager order. The list is computed once, so the
        // Explore key's latestNews flag is fixed at first access.
        binding.bottomBar.tabIds.map { getFragmentKeyForMenuItem(it) }
    }
    private val libraryFragment: LibraryFragment?
        get() = getFragment(TabKey.Read()) as? LibraryFragment

    private fun setCurrentItem(currentItem: Int) {
        // Passing false jumps straight to the page without a smooth scroll.
        binding.viewpager.setCurrentItem(currentItem, false)
        this.currentItem = currentItem
    }

    private fun setViewPager() {
        adapter =
            TabPagerAdapter(supportFragmentManager, fragmentKeys, object : FragmentReadyListener {
                // Called once per tab as its fragment is created, so a deep link aimed at a tab is
                // applied only when that tab can receive it.
                override fun onFragmentReady(tab: TabKey) {
                    checkDeepLinkNavigation(intent, tab)
                    // A link that came before the pager made the shop or library fragment is followed now.
                    if (tab is TabKey.Shop) checkToOpenSubscriptionDialog(intent)
                    // The slot is cleared before invoking, so if the library fragment is still
                    // missing, openReader can store itself again instead of being lost.
                    if (tab is TabKey.Read) pendingReader?.also { pendingReader = null }?.invoke()
                }
            })
        // A limit equal to the tab count keeps every tab page loaded, which lets getFragment and
        // getFragments reach tabs that are not on screen.
        binding.viewpager.offscreenPageLimit = fragmentKeys.size
        binding.viewpager.adapter = adapter
    }

    private fun getFragmentKeyForMenuItem(itemId: Int): TabKey {
        // Unknown ids fall back to Shop. For example, menu_explore while the presenter includes
        // latest news gives Explore(latestNews = true).
        return when (itemId) {
            R.id.menu_account -> TabKey.Account
            R.id.menu_explore -> TabKey.Explore(latestNews = presenter.isLatestNewsIncluded())
            R.id.menu_read -> TabKey.Read()
            R.id.menu_search -> TabKey.Search()
            else -> TabKey.Shop()
        }
    }

    private fun getFragment(key: TabKey): Fragment? {
        // Null while the adapter is missing or not a TabPagerAdapter, or while the fragment for
        // that key has not been created.
        return (binding.viewpager.adapter as? TabPagerAdapter)?.getFragment(key)
    }

    private val currentFragment: Fragment?
        get() {
            val currentItem = binding.viewpager.currentItem
            return (binding.viewpager.adapter as? TabPagerAdapter)?.getFragment(currentItem)
        }

    /**
     * Handles a search intent that was present when the activity started; onNewIntent handles ones
     * that arrive later. The query is stored in recent suggestions before it is run.
     */
    override fun onSearchFragmentLoaded() {
        val intent = intent
        if (intent != null && Intent.ACTION_SEARCH == intent.action) {
            val searchString = intent.getStringExtra(SearchManager.QUERY)
            val suggestions = SearchRecentSuggestions(
                this.applicationContext,
                recentSearchRepository.recentSearchAuthority,
                recentSearchRepository.recentSearchMode
            )
            suggestions.saveRecentQuery(searchString, null)
            val fragment = getFragment(TabKey.Search()) as? SearchFragment
            fragment?.performSearch(searchString)
        }
    }

    /**
     * Works in two modes. With readyTab, it acts only when the tab that just became ready matches
     * the selected tab. For example, SELECTED_TAB = menu_read does nothing when Shop reports ready
     * and refreshes when Read does. Without readyTab, it applies the tab at once. Either way,
     * selectedTab is updated as soon as the extra is found.
     */
    private fun checkDeepLinkNavigation(intent: Intent?, readyTab: TabKey? = null) {
        val bundle = intent?.extras
        val currentTab = if (intent != null && bundle != null) {
            getSelectedTab(bundle)
        } else {
            null
        }
        if (currentTab == null) {
            return
        }

        selectedTab = currentTab
        if (readyTab != null) {
            when {
                selectedTab == R.id.menu_shop && readyTab is TabKey.Shop ||
                    selectedTab == R.id.menu_read && readyTab is TabKey.Read ||
                    selectedTab == R.id.menu_search && readyTab is TabKey.Search ||
                    selectedTab == R.id.menu_account && readyTab is TabKey.Account -> refreshFragment(intent)
                selectedTab == R.id.menu_explore && readyTab is TabKey.Explore -> refreshFragmentOrNavigateToFeaturedArticle(
                    intent
                )
            }
        } else {
            if (selectedTab == R.id.menu_explore) {
                refreshFragmentOrNavigateToFeaturedArticle(intent)
            } else {
                refreshFragment(intent)
            }
        }
    }

    /**
     * When the intent's latest-news flag matches the presenter's setting, the Explore tab is the
     * matching one and is just refreshed. Otherwise the featured articles list is opened for the
     * named explore tab. For example, LATEST_NEWS = true with the presenter returning false and
     * EXPLORE_TAB "free" opens that list; a blank tab name does nothing.
     */
    private fun refreshFragmentOrNavigateToFeaturedArticle(intent: Intent?) {
        intent?.extras?.let {
            if (getLatestNews(it) == presenter.isLatestNewsIncluded()) {
                refreshFragment(intent)
            } else {
                if (it.getExploreTab().isNotBlank()) {
                    presenter.openFeaturedArticlesList(it.getExploreTab())
                }
            }
        }
    }

    /**
     * Explore gets the deep-linked sub-tab or "free", and Shop reloads. Every branch then selects
     * selectedTab on the bottom bar and updates the toolbar to match.
     */
    private fun refreshFragment(intent: Intent? = null) {
        when (selectedTab) {
            R.id.menu_explore -> {
                val fragment = getFragment(
                    TabKey.Explore(
                        latestNews = presenter.isLatestNewsIncluded()
                    )
                )
                if (fragment != null) {
                    val bundle = intent?.extras
                    // isOpenSpecificTab is true only when bundle is non-null, which the !! below
                    // relies on.
                    val isOpenSpecificTab = intent != null && bundle != null && bundle.getExploreTab().isNotBlank()
                    if (isOpenSpecificTab) {
                        (fragment as? ExploreFragment)?.selectTabFromDeeplink(bundle!!.getExploreTab())
                    } else {
                        (fragment as? ExploreFragment)?.selectTabFromDeeplink("free")
                    }
                }
            }

            R.id.menu_shop -> {
                val fragment = getFragment(TabKey.Shop())
                (fragment as? StorefrontFragment)?.refresh()
            }
        }

        selectActionOnBottomBar(selectedTab)
        val item = binding.bottomBar.menu.findItem(selectedTab)
        refreshToolbar(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated only when the search tab has enabled it; returning true keeps the
        // menu shown even when it is empty.
        if (enableOptionsMenu) {
            menuInflater.inflate(R.menu.menu_home, menu)
            toolbar.setSearchMode(true)
        }
        return true
    }

    private fun getViews() {
        // The binding must exist before the toolbar and bottom bar are set up, and setViewPager
        // reads the bottom bar's tab ids through fragmentKeys.
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar()
        setBottomBar()
        setViewPager()
    }

    private fun setToolbar() {
        // Looked up by id rather than through the binding.
        toolbar = findViewById(R.id.toolbar)

        toolbar
            .withActivity(this)
            .withLogoEnabled(true)
            .withLogo(com.calnovo.sdk.R.drawable.ic_toolbar_logo)
    }

    /**
     * May reset selectedTab, so it runs before anything in onCreate selects a tab.
     */
    private fun setBottomBar() {
        binding.bottomBar.setOnNavigationItemSelectedListener(this)

        // Fall back to the shop tab when the selected tab is not shown in the bottom bar
        if (!binding.bottomBar.actionIsShownInBottomBar(selectedTab)) {
            selectedTab = R.id.menu_shop
        }
    }

    override fun showUnexpectedError() {
        Toast.makeText(this, R.string.unexpected_error, Toast.LENGTH_LONG).show()
    }

    override fun showBlockingProgress() {
        showBlockingProgressDialog(false)
    }

    override fun hideBlockingProgress() {
        hideBlockingProgressDialog()
    }

    /**
     * Does nothing once the adapter is gone. Otherwise the switch waits until the adapter has
     * created all tab fragments.
     */
    private fun onTabClicked(item: MenuItem) {
        trackEventOnTabClicked(item)
        adapter?.let {
            val fragmentKey = getFragmentKeyForMenuItem(item.itemId)
            doOnAdapterCompletedRenderingFragments { showFragment(fragmentKey) }
        }
    }

    /**
     * The presenter is told which tab is shown even when the key has no position; the pager moves
     * and sign-in is re-checked only when a position is found.
     */
    private fun showFragment(key: TabKey) {
        presenter.onFragmentShown(key)

        val position = getPosition(key)
        if (position != null) {
            setCurrentItem(position)
            shouldShowSignIn()
        }
    }

    private fun getPosition(key: TabKey): Int? {
        return adapter?.getPosition(key)
    }

    /**
     * Runs onCompleted at once if the adapter has finished. Otherwise it waits for a data-set
     * change that leaves the adapter's count equal to the number of tab keys. Replacing the old
     * observer means only the latest pending action runs.
     */
    private fun doOnAdapterCompletedRenderingFragments(onCompleted: () -> Unit) {
        adapter?.let {
            if (it.isCompleted()) {
                onCompleted()
            } else {
                adapterDataSetObserver?.let { observer -> it.unregisterDataSetObserver(observer) }
                adapterDataSetObserver = object : DataSetObserver() {
                    override fun onChanged() {
                        super.onChanged()
                        adapter?.takeIf { currentAdapter -> currentAdapter.count == fragmentKeys.size }?.run { onCompleted() }
                    }
                }
                it.registerDataSetObserver(adapterDataSetObserver!!)
            }
        }
    }

    /**
     * Returning true lets the bottom bar mark the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        onTabClicked(item)
        refreshToolbar(item)
        return true
    }

    private fun initDefaults() {
        // Turns the resource name from defaultHomeTab into a view id; getIdentifier gives 0 for an
        // unknown name, which setBottomBar then replaces with the shop tab.
        selectedTab = resources.getIdentifier(
            getString(R.string.defaultHomeTab),
            "id",
            applicationContext.packageName
        )
    }

    /**
     * Runs after initDefaults, so a saved tab overrides the default tab.
     */
    private fun checkRestoringState(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            enableOptionsMenu = getActionMenu(this)
            getSelectedTab(this)?.let { selectedTab = it }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            // Saves the tab on screen, not selectedTab, so after recreation the visible tab
            // becomes the tab to restore.
            putInt(EXTRA_SELECTED_TAB, binding.bottomBar.currentTabMenuId)
            setActionMenu(this, enableOptionsMenu)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        adapter?.restore()
    }

    override fun onBackPressed() {
        // Back first closes the showing tab's inner screen, then returns to selectedTab when another
        // tab is showing. Only from selectedTab does it leave the activity.
        if (binding.bottomBar.currentTabMenuId != selectedTab && !onBackPressedDispatcher.hasEnabledCallbacks()) {
            selectActionOnBottomBar(selectedTab)
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Tab fragments and the sign-in fragment get the original request code before any override
        // below.
        super.onActivityResult(requestCode, resultCode, data)

        var requestCode = requestCode

        getFragments().forEach { it?.onActivityResult(requestCode, resultCode, data) }

        signInFragment?.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK == resultCode) {
            data?.let {
                // A result may name a different request code to handle. For example, request 5
                // returned with this extra set to 1002 is then handled as showFeaturedArticle.
                if (it.hasExtra("EXTRA_SPECIFIC_LOGIN_REQUEST_CODE")) {
                    requestCode = it.getIntExtra("EXTRA_SPECIFIC_LOGIN_REQUEST_CODE", -1)
                }
                if (it.hasExtra("EXTRA_ACTION_DELETE_ISSUE")) {
                    val issueId = it.getIntExtra("EXTRA_ACTION_DELETE_ISSUE", -1)
                    // The default of -1 means "no issue", so only real ids reach the library.
                    if (issueId > -1) {
                        libraryFragment?.onDeleteEntitlementViewClicked(issueId)
                    }
                }
            }

            // Codes 1001, 64206, 1006 and the restore-purchases code all end in onLoginDone; this
            // only happens for RESULT_OK.
            when (requestCode) {
                1001 -> {
                    onLoginDone()
                }

                64206 -> {
                    onLoginDone()
                }

                1002 -> showFeaturedArticle(data)

                RestorePurchaseActivity.REQUEST_CODE_RESTORE_PURCHASES -> onLoginDone()
                1006 -> onLoginDone()

                // Opens the storefront only when the returning screen set
                // EXTRA_IS_DISCOVER_NEW_MAGAZINES to true.
                1004 -> {
                    data?.let {
                        if (it.getBooleanExtra(EXTRA_IS_DISCOVER_NEW_MAGAZINES, false)) {
                            openStorefront()
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles an intent delivered to the running activity: it runs a search, applies the selected
     * tab and sends any request code to the fragments.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && Intent.ACTION_SEARCH == intent.action) {
            val searchString = intent.getStringExtra(SearchManager.QUERY)

            val suggestions = SearchRecentSuggestions(
                this,
                recentSearchRepository.recentSearchAuthority,
                recentSearchRepository.recentSearchMode
            )
            suggestions.saveRecentQuery(searchString, null)

            (getFragment(TabKey.Search()) as? SearchFragment)?.performSearch(searchString)
        }
        // No readyTab here: the fragments already exist, so the selected tab is applied at
        // once.
        checkDeepLinkNavigation(intent)
        intent?.let {
            checkToRefreshFragments(it)
        }
        // Storing the intent lets the deep-link checks in the following onResume read this
        // intent's extras.
        setIntent(intent)
    }

    /**
     * Needs both the issue id and the featured article id. Removing both stops the next onResume
     * from opening the article again; for example, an intent from getCallingIntentFeaturedArticle
     * opens once and is then cleared.
     */
    private fun checkToOpenFeaturedArticle(intent: Intent?) {
        intent?.extras?.let {
            val issueId = getIssueId(it)
            val featuredArticleId = getFeaturedArticleId(it)
            if (issueId != null && featuredArticleId != null) {
                presenter.openFeaturedArticle(issueId, featuredArticleId, it.getExploreTab())
                intent.removeExtra(EXTRA_ISSUE_ID)
                intent.removeExtra(EXTRA_FEATURED_ARTICLE_ID)
            }
        }
    }

    /**
     * Acts only when a publication id comes alone, for example from getCallingIntent with a
     * publicationId. If the Shop fragment does not exist yet, the early return keeps the extra so
     * the shop-ready callback can retry.
     */
    private fun checkToOpenSubscriptionDialog(intent: Intent?) {
        intent?.extras?.let {
            val publicationId = getPublicationId(it)
            val issueId = getIssueId(it)
            val pageIndex = getPageIndex(it)
            val featuredArticleId = getFeaturedArticleId(it)
            if (publicationId != null && issueId == null && pageIndex == null && featuredArticleId == null) {
                (getFragment(TabKey.Shop()) as? StorefrontFragment)?.onSubscriptionDeeplinkOpened(
                    publicationId
                ) ?: return
                intent.removeExtra(EXTRA_PUBLICATION_ID)
            }
        }
    }

    /**
     * Needs both the issue id and the publication id; page index, featured article id and source
     * screen are optional. All four ids are removed so the link is followed only once.
     */
    private fun checkToOpenMagazineProfileOrReader(intent: Intent?) {
        intent?.extras?.let {
            val issueId = getIssueId(it)
            val publicationId = getPublicationId(it)
            if (issueId != null && publicationId != null) {
                presenter.openMagazineProfileOrReader(
                    publicationId,
                    issueId,
                    getPageIndex(it),
                    getFeaturedArticleId(it),
                    getSourceScreen(it)
                )
                intent.removeExtra(EXTRA_ISSUE_ID)
                intent.removeExtra(EXTRA_PUBLICATION_ID)
                intent.removeExtra(EXTRA_PAGE_INDEX)
                intent.removeExtra(EXTRA_FEATURED_ARTICLE_ID)
            }
        }
    }

    /**
     * Sends a made-up RESULT_OK result with no data to every existing tab fragment. For example,
     * getCallingIntent with requestCode 1001 and no publication id gives each fragment
     * onActivityResult(1001, RESULT_OK, null).
     */
    private fun checkToRefreshFragments(intent: Intent) {
        intent.extras?.let {
            val requestCode = getRequestCode(it)
            // Fragments are only notified when no publication id is passed
            if (requestCode != INVALID_REQUEST_CODE && !getHasPublicationId(it)) {
                getFragments().forEach { f -> f?.onActivityResult(requestCode, Activity.RESULT_OK, null) }
            }
        }
    }

    private fun getFragments(): List<Fragment?> {
        // Keeps one slot per tab key, with null for tabs whose fragment has not been created.
        return fragmentKeys.map { getFragment(it) }
    }

    private fun showFeaturedArticle(intent: Intent?) {
        intent?.let {
            // Reads the article that the returning screen stored under the bundle key and opens
            // its issue detail with the conversion-box source screen.
            val featuredArticle = it.getParcelableExtra<Parcelable>(EXTRA_FEATURED_ARTICLE_BUNDLE_KEY) as ArticleInformation.Full
            presenter
                .openIssueDetail(featuredArticle, getString(R.string.an_value_open_issue_profile_source_screen_conversion_box))
        }
    }

    /**
     * Only the search tab turns on the search menu. The app bar is always expanded, and tabs with
     * no title, such as shop, hide the title.
     */
    private fun refreshToolbar(menuItem: MenuItem) {
        if (menuItem.itemId == R.id.menu_search) {
            showOptionsMenu()
        } else {
            hideOptionsMenu()
        }
        showBars()
        getToolbarTitle(menuItem)?.let(this::setToolbarTitle) ?: hideToolbarTitle()
    }

    private fun refreshToolbar(menuItemId: Int) {
        // Overload for callers that have only a menu id, such as onCreate.
        val item = binding.bottomBar.menu.findItem(menuItemId)
        this.refreshToolbar(item)
    }

    private fun showOptionsMenu() {
        toolbar.setSearchMode(true)
        enableOptionsMenu = true
        invalidateOptionsMenu()
    }

    private fun hideOptionsMenu() {
        toolbar.setSearchMode(false)
        enableOptionsMenu = false
        invalidateOptionsMenu()
    }

    private fun hideToolbarTitle() {
        toolbar.setTitleVisible(false)
    }

    private fun setToolbarTitle(toolbarTitle: Int) {
        toolbar.setTitleText(getString(toolbarTitle))
    }

    private fun getToolbarTitle(item: MenuItem): Int? {
        return when (item.itemId) {
            R.id.menu_read -> R.string.my_library_title
            R.id.menu_search -> R.string.search
            // The Explore item is titled either for explore or for latest news, and the same title
            // is shown in the toolbar.
            R.id.menu_explore -> if (item.title == getString(com.calnovo.sdk.R.string.tab_title_explore)) com.calnovo.sdk.R.string.tab_title_explore else com.calnovo.sdk.R.string.tab_title_latest_news
            R.id.menu_account -> com.calnovo.sdk.R.string.tab_title_profile
            else -> null
        }
    }

    private fun selectActionOnBottomBar(menuId: Int) {
        // A tab that is not in the bottom bar falls back to selecting shop.
        if (binding.bottomBar.actionIsShownInBottomBar(menuId)) {
            binding.bottomBar.selectTabByMenuId(menuId)
        } else {
            binding.bottomBar.selectTabByMenuId(R.id.menu_shop)
        }
    }

    override fun showBars() {
        // Does nothing when the toolbar has no app bar child.
        val appBarLayout = toolbar.findViewById<AppBarLayout>(com.calnovo.sdk.R.id.app_bar)
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true)
        }
    }

    override fun hideBars() {
        val appBarLayout = toolbar.findViewById<AppBarLayout>(com.calnovo.sdk.R.id.app_bar)
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false)
        }
    }

    // HOME NAVIGATION

    override val coordinatorLayout: CoordinatorLayout
        get() = binding.coordinatorLayout

    override fun goToLibrary() {
        // Does nothing when the library is already showing; otherwise refreshFragment selects the
        // Read tab and updates the toolbar.
        if (currentFragment !is LibraryFragment) {
            selectedTab = R.id.menu_read
            refreshFragment()
        }
    }

    override fun openStorefront() {
        // Does nothing when the storefront is already showing; otherwise it selects Shop, and
        // refreshFragment also reloads the storefront.
        if (currentFragment !is StorefrontFragment) {
            selectedTab = R.id.menu_shop
            refreshFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tab resolution order matters: default tab, then saved state, then views (which may fall
        // back to shop), then bottom bar selection and toolbar.
        super.onCreate(savedInstanceState)
        initDefaults()
        checkRestoringState(savedInstanceState)
        getViews()
        trackEventAppStart()
        selectActionOnBottomBar(selectedTab)
        refreshToolbar(selectedTab)
        presenter.registerSessionStart()
        intent?.extras?.let {
            // A missing extra counts as true, so the fade is used unless a caller turns it off.
            if (getAnimateTransition(it)) {
                overridePendingTransition(com.calnovo.sdk.R.anim.fade_in, com.calnovo.sdk.R.anim.fade_out)
            }
        }
    }

    private fun trackEventOnTabClicked(item: MenuItem) {
        getTabClickEventTitle(item)?.let {
            Analytics.trackEvent(getString(it))
        }
    }

    private fun trackEventAppStart() {
        Analytics.trackEvent(getString(R.string.an_event_app_start))
    }

    /**
     * Gives the analytics event for a tab, with Explore split by its current title in the same way
     * as getToolbarTitle.
     */
    private fun getTabClickEventTitle(item: MenuItem): Int? {
        return when (item.itemId) {
            R.id.menu_read -> R.string.an_click_menu_read
            R.id.menu_search -> R.string.an_click_search
            R.id.menu_shop -> R.string.an_click_menu_shop
            R.id.menu_account -> R.string.an_click_menu_more
            R.id.menu_explore -> {
                if (item.title == getString(com.calnovo.sdk.R.string.tab_title_explore)) {
                    R.string.an_click_menu_explore
                } else {
                    R.string.an_click_latest_news_icon
                }
            }

            else -> null
        }
    }

    /**
     * Deep-link checks run on every resume, and consumed ids were removed earlier. Service
     * registration here pairs with unregistration in onPause.
     */
    override fun onResume() {
        super.onResume()
        adapter?.restore()
        checkToOpenFeaturedArticle(intent)
        checkToOpenSubscriptionDialog(intent)
        checkToOpenMagazineProfileOrReader(intent)
        shouldShowSignIn()
        presenter.registerServices()
    }

    override fun onPause() {
        super.onPause()
        presenter.unregisterServices()
    }

    override fun onDestroy() {
        // Clearing the adapter makes later tab clicks and pending waits find no adapter and do
        // nothing.
        adapter = null
        super.onDestroy()
    }

    private fun isActivityCreated(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
    }

    /**
     * Only fragments that implement ConnectionAware are told about the connection, and only while
     * the activity is at least created.
     */
    override fun reloadAllTabs() {
        (binding.viewpager.adapter as? TabPagerAdapter)?.let {
            for (i in 0 until it.count) {
                val fragment = it.getFragment(i)
                if (fragment is ConnectionAware && isActivityCreated()) {
                    fragment.onConnectionAvailable()
                }
            }
        }
    }

    override fun openReader(
        publicationId: Int,
        issueId: Int,
        pageIndex: Int?,
        featuredArticleId: Int?
    ) {
        // When the library fragment is missing, the call is kept in pendingReader and repeated
        // when the Read tab reports ready.
        libraryFragment?.openReader(publicationId, issueId, pageIndex, featuredArticleId)
            ?: run { pendingReader = { openReader(publicationId, issueId, pageIndex, featuredArticleId) } }
    }

    private fun addSignInFragment() {
        // Reuses a fragment already attached under the tag, for example after recreation, instead
        // of adding a second one.
        supportFragmentManager.findFragmentByTag("SIGN_IN_TAG")?.let {
            signInFragment = it as SignInFragment
        } ?: run {
            val signInTab = getString(R.string.start_reading)
            val source = getString(com.calnovo.sdk.R.string.zsdk_an_value_sourcescreen_library)
            signInFragment = newInstanceOfSignInFragment(signInTab, source, true)
            supportFragmentManager.add(
                R.id.fragment_container,
                signInFragment,
                "SIGN_IN_TAG",
                false
            )
        }
    }

    private fun removeSignInFragment() {
        supportFragmentManager.remove(signInFragment)
        signInFragment = null
    }

    private fun showSignInFragment() {
        // Adds the fragment if it is missing or not attached, then shows it.
        signInFragment?.let {
            if (!it.isAdded) {
                addSignInFragment()
            }
        } ?: addSignInFragment()
        supportFragmentManager.show(signInFragment)
    }

    private fun hideSignInFragment() {
        supportFragmentManager.hide("SIGN_IN_TAG")
    }

    /**
     * The sign-in overlay is removed first, so shouldShowSignIn shows it again only if the user is
     * still logged out. Read and Shop get result 1001, the library is opened and the profile is
     * refreshed.
     */
    override fun onLoginDone() {
        removeSignInFragment()
        shouldShowSignIn()
        getFragment(TabKey.Read())?.onActivityResult(1001, Activity.RESULT_OK, null)
        getFragment(TabKey.Shop())?.onActivityResult(1001, Activity.RESULT_OK, null)
        goToLibrary()
        (getFragment(TabKey.Account) as? ProfileFragment)?.refresh()
    }

    private fun hideLibraryMenuOptions() {
        libraryFragment?.setToolbarMenuVisibility(false)
    }

    private fun showLibraryMenuOptions() {
        libraryFragment?.setToolbarMenuVisibility(true)
    }

    private fun shouldShowSignIn() {
        // The sign-in overlay and library menu options swap on the library tab; every other tab
        // hides the overlay.
        if (currentFragment is LibraryFragment) {
            if (presenter.isUserLogged()) {
                hideSignInFragment()
                showLibraryMenuOptions()
            } else {
                showSignInFragment()
                hideLibraryMenuOptions()
            }
        } else {
            hideSignInFragment()
        }
    }

    companion object {

        /**
         * Extra keys that are shared by the intent builders and the readers below.
         */
        private const val EXTRA_SELECTED_TAB = "SELECTED_TAB"
        private const val EXTRA_PUBLICATION_ID = "PUBLICATION_ID"
        private const val EXTRA_ISSUE_ID = "ISSUE_ID"
        private const val EXTRA_PAGE_INDEX = "PAGE_INDEX"
        private const val EXTRA_REQUEST_CODE = "REQUEST_CODE"
        private const val EXTRA_FEATURED_ARTICLE_ID = "FEATURED_ARTICLE_ID"
        private const val INVALID_REQUEST_CODE = -1
        private const val EXTRA_EXPLORE_TAB = "EXPLORE_TAB"
        private const val EXTRA_FEATURED_ARTICLE_BUNDLE_KEY = "FEATURED_ARTICLE_BUNDLE_KEY"
        private const val EXTRA_LATEST_NEWS = "LATEST_NEWS"
        private const val EXTRA_SOURCE_SCREEN = "SOURCE_SCREEN"
        private const val EXTRA_ACTION_MENU = "ACTION_MENU"
        private const val EXTRA_ANIMATE_TRANSITION = "ANIMATE_TRANSITION"
        private const val EXTRA_IS_DISCOVER_NEW_MAGAZINES = "EXTRA_IS_DISCOVER_NEW_MAGAZINES"

        /**
         * The tab is always set; the request code and publication id are added only when given.
         */
        fun getCallingIntent(
            context: Context,
            selectedTab: Int,
            requestCode: Int? = null,
            publicationId: Int? = null
        ): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_SELECTED_TAB, selectedTab)
                requestCode?.let { putExtra(EXTRA_REQUEST_CODE, it) }
                publicationId?.let { putExtra(EXTRA_PUBLICATION_ID, it) }
            }
        }

        /**
         * Always selects Explore and always writes the latest-news flag, which
         * refreshFragmentOrNavigateToFeaturedArticle compares with the presenter.
         */
        fun getCallingIntentExplore(
            context: Context,
            issueId: Int? = null,
            featuredArticleId: Int? = null,
            exploreTab: String? = null,
            isLatestNew: Boolean = false
        ): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_SELECTED_TAB, R.id.menu_explore)
                issueId?.let { putExtra(EXTRA_ISSUE_ID, it) }
                exploreTab?.let { putExtra(EXTRA_EXPLORE_TAB, it) }
                featuredArticleId?.let { putExtra(EXTRA_FEATURED_ARTICLE_ID, it) }
                putExtra(EXTRA_LATEST_NEWS, isLatestNew)
            }
        }

        /**
         * Sets no tab, so checkDeepLinkNavigation ignores this intent and only the onResume checks
         * act on it.
         */
        fun getCallingIntentMagazineProfile(
            context: Context,
            issueId: Int,
            publicationId: Int,
            pageIndex: Int? = null,
            featuredArticleId: Int? = null,
            sourceScreen: String
        ): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_ISSUE_ID, issueId)
                putExtra(EXTRA_PUBLICATION_ID, publicationId)
                putExtra(EXTRA_SOURCE_SCREEN, sourceScreen)
                pageIndex?.let { putExtra(EXTRA_PAGE_INDEX, it) }
                featuredArticleId?.let { putExtra(EXTRA_FEATURED_ARTICLE_ID, it) }
            }
        }

        /**
         * The action is set so onNewIntent and onSearchFragmentLoaded can detect a search.
         */
        fun getCallingIntentSearch(context: Context, action: String, query: String?): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_SELECTED_TAB, R.id.menu_search)
                setAction(action)
                query?.let { putExtra(SearchManager.QUERY, it) }
            }
        }

        /**
         * Sets no tab; checkToOpenFeaturedArticle opens the article on resume.
         */
        fun getCallingIntentFeaturedArticle(
            context: Context,
            issueId: Int,
            featuredArticleId: Int
        ): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra(EXTRA_ISSUE_ID, issueId)
                putExtra(EXTRA_FEATURED_ARTICLE_ID, featuredArticleId)
            }
        }

        // region [ SelectedTabResources ]

        private fun getSelectedTab(extras: Bundle): Int? {
            // Uses -1 to mean "absent", so a stored value of -1 also reads as absent; the id
            // readers below work the same way.
            return extras.getInt(EXTRA_SELECTED_TAB, -1).takeIf { it != -1 }
        }

        private fun getPublicationId(extras: Bundle): Int? {
            return extras.getInt(EXTRA_PUBLICATION_ID, -1).takeIf { it != -1 }
        }

        private fun getHasPublicationId(extras: Bundle): Boolean {
            // Checks only that the key is present, so a publication id of any value stops
            // checkToRefreshFragments.
            return extras.containsKey(EXTRA_PUBLICATION_ID)
        }

        private fun getIssueId(extras: Bundle): Int? {
            return extras.getInt(EXTRA_ISSUE_ID, -1).takeIf { it != -1 }
        }

        private fun getPageIndex(extras: Bundle): Int? {
            return extras.getInt(EXTRA_PAGE_INDEX, -1).takeIf { it != -1 }
        }

        private fun getRequestCode(extras: Bundle): Int {
            // Returns INVALID_REQUEST_CODE when the extra is missing.
            return extras.getInt(EXTRA_REQUEST_CODE, INVALID_REQUEST_CODE)
        }

        private fun getFeaturedArticleId(extras: Bundle): Int? {
            return extras.getInt(EXTRA_FEATURED_ARTICLE_ID, -1).takeIf { it != -1 }
        }

        private fun Bundle.getExploreTab(): String {
            // An empty default lets callers use isNotBlank without null checks.
            return this.getString(EXTRA_EXPLORE_TAB, "")
        }

        private fun getLatestNews(extras: Bundle): Boolean {
            return extras.getBoolean(EXTRA_LATEST_NEWS, false)
        }

        private fun getSourceScreen(extras: Bundle): String? {
            return extras.getString(EXTRA_SOURCE_SCREEN)
        }

        /**
         * A missing value means the options menu starts disabled.
         */
        private fun getActionMenu(bundle: Bundle) = bundle.getBoolean(EXTRA_ACTION_MENU, false)

        private fun setActionMenu(bundle: Bundle, value: Boolean) {
            bundle.putBoolean(EXTRA_ACTION_MENU, value)
        }

        private fun getAnimateTransition(extras: Bundle) =
            extras.getBoolean(EXTRA_ANIMATE_TRANSITION, true)

        // endregion
    }
}
