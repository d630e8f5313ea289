/*
 * Robolectric tests of the home activity on a tall, narrow screen of 400 by 1600 dp. They cover
 * tab switching and back, the Read tab's sign-in overlay, and deep links to tabs, issues,
 * publications and searches. They also cover activity results by request code and reloads after a
 * link or after the network returns. Each test starts the activity through the shared helpers,
 * then polls the main looper with waitUntil until the expected tab, fragment or text appears.
 * started() waits for and takes the next activity the app launched. The expected titles are the
 * ones the app shows from the data it loads in these tests.
 */
package com.calnovo.baseapplication.home

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SearchView
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.baseapplication.bar
import com.calnovo.baseapplication.clickText
import com.calnovo.baseapplication.current
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.home.presentation.view.fragment.StorefrontFragment
import com.calnovo.baseapplication.issue.domain.PurchaseInteractor
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.issue.presentation.view.custom.MultisubscriptionDialog
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryFragment
import com.calnovo.baseapplication.profile.presentation.view.ProfileFragment
import com.calnovo.baseapplication.search.presentation.view.fragment.SearchFragment
import com.calnovo.baseapplication.setOnline
import com.calnovo.baseapplication.signIn
import com.calnovo.baseapplication.startHome
import com.calnovo.baseapplication.story.presentation.view.activity.FeaturedArticlesActivity
import com.calnovo.baseapplication.story.presentation.view.fragment.ExploreFragment
import com.calnovo.baseapplication.tab
import com.calnovo.baseapplication.texts
import com.calnovo.baseapplication.views
import com.calnovo.baseapplication.waitUntil
import com.calnovo.baseapplication.wakeCompose
import com.calnovo.billing.PlayBilling
import com.calnovo.sdk.ReaderActivity
import com.calnovo.sdk.article.domain.model.ArticleInformation
import com.calnovo.services.model.response.UserDto
import issue.MagazineProfileRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowPausedLooper
import tabs.HomeTabs.TabKey

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class HomeScreenTest {
    /**
     * The app's own application class, whose appComponent hands out the services some tests call
     * directly.
     */
    private val app = RuntimeEnvironment.getApplication() as CalnovoApplication

    /**
     * Only shown text views of the tab currently showing, so text on hidden tabs or hidden views
     * never matches.
     */
    private fun HomeActivity.texts() = views(current!!.requireView()).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    private fun started(): Intent {
        // peek leaves the intent queued and the next line takes it, so each call consumes one
        // started activity.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Creates a backend account with a fixed password and names; runBlocking waits for the suspend
     * call. Its result is the user some tests store as signed in.
     */
    private fun signUp(email: String) = runBlocking { app.appComponent.authenticationService().signUp(email, "secret123", "Ann", "Lee", null, false) }

    @Test
    fun eachTabShowsItsScreenAndTitleAndBackReturnsToTheStartTab() {
        val home = startHome()
        waitUntil { "Latest issues" in home.texts() }
        // The title counts only while the action bar shows titles; the start tab shows none, so
        // null is expected first.
        fun title() = home.supportActionBar!!.let { if (it.displayOptions and ActionBar.DISPLAY_SHOW_TITLE != 0) it.title else null }
        assertEquals(null, title())
        listOf(
            Triple(R.id.menu_explore, ExploreFragment::class.java, "Explore"),
            Triple(R.id.menu_read, LibraryFragment::class.java, "My Library"),
            Triple(R.id.menu_search, SearchFragment::class.java, "Search"),
            Triple(R.id.menu_account, ProfileFragment::class.java, "Profile"),
        ).forEach { (tab, screen, title) ->
            home.bar.selectedItemId = tab
            waitUntil { screen.isInstance(home.current) }
            assertEquals(title, title())
            // The top search view shows only while the Search tab is selected.
            assertEquals(tab == R.id.menu_search, home.findViewById<View>(R.id.top_searchview)!!.isShown)
        }
        // The first back from any other tab returns to the Shop tab; a second back from Shop
        // finishes the activity.
        home.onBackPressed()
        assertEquals(R.id.menu_shop, home.bar.selectedItemId)
        assertTrue(home.current is StorefrontFragment)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun backOnAnAccountScreenReturnsToTheProfileListOnlyWhileTheTabShows() {
        // Runs any Compose dispatch an earlier test left pending, so the Account tab's composables
        // recompose in this test.
        wakeCompose()
        val home = startHome()
        // Reads the Compose texts of the Account tab's view, whether or not that tab shows.
        fun shown() = texts(home.tab(TabKey.Account).requireView())
        home.bar.selectedItemId = R.id.menu_account
        waitUntil { "Support" in shown() }
        clickText(home.current!!.requireView(), "Support")
        waitUntil { "Contact us" in shown() }
        // Off the Account tab, back leaves its screen alone.
        home.bar.selectedItemId = R.id.menu_explore
        waitUntil { home.current is ExploreFragment }
        // Back from Explore goes to Shop and leaves the Account tab's inner screen alone, so
        // Contact us still shows when that tab returns.
        home.onBackPressed()
        assertEquals(R.id.menu_shop, home.bar.selectedItemId)
        home.bar.selectedItemId = R.id.menu_account
        waitUntil { "Contact us" in shown() }
        // With the Account tab showing, the first back leaves Support for the list, where About
        // shows, and stays on the tab; the next back goes to Shop.
        home.onBackPressed()
        waitUntil { "About" in shown() }
        assertEquals(R.id.menu_account, home.bar.selectedItemId)
        home.onBackPressed()
        assertEquals(R.id.menu_shop, home.bar.selectedItemId)
    }

    @Test
    fun theReadTabAsksSignedOutUsersToSignInAndSigningInThereShowsTheLibrary() {
        // The account exists but is not stored as signed in, so the Read tab asks for sign-in.
        signUp("home@example.com")
        val home = startHome(HomeActivity.getCallingIntent(app, R.id.menu_read))
        waitUntil { home.current is LibraryFragment && home.signIn?.isVisible == true }
        home.bar.selectedItemId = R.id.menu_shop
        // The overlay hides while another tab shows and comes back with the Read tab.
        waitUntil { home.signIn?.isVisible == false }
        home.bar.selectedItemId = R.id.menu_read
        waitUntil { home.signIn?.isVisible == true }
        home.signIn!!.requireView().apply {
            findViewById<TextView>(R.id.email_field).text = "home@example.com"
            findViewById<TextView>(R.id.password_field).text = "secret123"
            findViewById<View>(R.id.sign_in_button).performClick()
        }
        // Signing in removes the overlay fragment entirely, and the library then lists the user's
        // issues.
        waitUntil { home.signIn == null && home.current is LibraryFragment && "Summer 2026" in home.texts() }
    }

    @Test
    fun tabDeepLinksSelectTheirTabOrOpenTheFeaturedList() {
        // The explore link names the sub-tab "garden", which must select the third tab, index 2,
        // of the explore tabs.
        val explore = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.getCallingIntentExplore(app, exploreTab = "garden")).setup()
        val home = explore.get()
        waitUntil { "Planting bulbs" in home.texts() }
        assertEquals(R.id.menu_explore, home.bar.selectedItemId)
        assertEquals(2, (home.current as ExploreFragment).binding.tabs.selectedTabPosition)

        // The assertion follows newIntent with no wait, so this tab switch is expected to happen
        // synchronously.
        explore.newIntent(HomeActivity.getCallingIntent(app, R.id.menu_account))
        assertTrue(home.current is ProfileFragment)
        // With isLatestNew set, the link opens FeaturedArticlesActivity on the named tab instead
        // of switching tabs.
        explore.newIntent(HomeActivity.getCallingIntentExplore(app, exploreTab = "top", isLatestNew = true))
        started().let {
            assertEquals(FeaturedArticlesActivity::class.java.name, it.component!!.className)
            assertEquals("top", it.getStringExtra("tab"))
        }
    }

    @Test
    fun issueDeepLinksOpenTheProfileOrTheReader() {
        // On a fresh launch an issue link opens the magazine profile, carrying issue 1012 in its
        // request.
        startHome(HomeActivity.getCallingIntentMagazineProfile(app, 1012, 101, sourceScreen = "push"))
        started().let {
            assertEquals(MagazineProfileActivity::class.java.name, it.component!!.className)
            assertEquals(1012, it.getParcelableExtra<MagazineProfileRequest>("magazine_profile_request")!!.issueId)
        }
        // A featured-article link opens the reader with one article, written as issue/article.
        startHome(HomeActivity.getCallingIntentFeaturedArticle(app, 1012, 50002))
        assertEquals(listOf("1012/50002"), started().getStringArrayExtra(ReaderActivity.EXTRA_ARTICLES)!!.toList())

        // The library of a running home screen opens an issue the user owns.
        app.appComponent.userManager().saveUser(signUp("owner@example.com"))
        // Pausing before newIntent and resuming after follows the lifecycle a link goes through
        // when it reaches an app already running.
        val running = Robolectric.buildActivity(HomeActivity::class.java).setup().pause()
        running.newIntent(HomeActivity.getCallingIntentMagazineProfile(app, 2011, 201, sourceScreen = "push")).resume()
        assertEquals(2011, started().getIntExtra(ReaderActivity.EXTRA_ISSUE_ID, 0))
    }

    @Test
    fun aPublicationLinkOffersItsSubscriptionsOnAFreshLaunch() {
        // A shop link with publicationId 201 must show a MultisubscriptionDialog. The offer text
        // is searched in the dialog's own window, whose views lie outside the activity's.
        val home = startHome(HomeActivity.getCallingIntent(app, R.id.menu_shop, publicationId = 201))
        fun offer() = (home.supportFragmentManager.findFragmentByTag(MultisubscriptionDialog.TAG) as MultisubscriptionDialog?)?.dialog?.window
        waitUntil { offer()?.let { window -> views(window.decorView).any { (it as? TextView)?.text == "Garden Life yearly, 24.99 USD" } } == true }
    }

    @Test
    fun anOwnedIssueLinkOpensTheReaderOnItsPageOnAFreshLaunch() {
        // Stored as signed in, so the issue counts as owned and the link goes to the reader.
        app.appComponent.userManager().saveUser(signUp("fresh@example.com"))
        val launch = Robolectric.buildActivity(
            HomeActivity::class.java, HomeActivity.getCallingIntentMagazineProfile(app, 2011, 201, pageIndex = 2, sourceScreen = "push")
        )
        // The backend answers before the first layout, where the pager makes the tabs' fragments.
        val looper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        // The lifecycle steps run one at a time so the looper can run before visible(), which lays
        // out the window.
        launch.create().start().postCreate(null).resume()
        // poll waits up to ten seconds of real time for a message to arrive; idle then runs
        // everything queued.
        looper.poll(10_000)
        looper.idle()
        launch.visible()
        started().let {
            assertEquals(2011, it.getIntExtra(ReaderActivity.EXTRA_ISSUE_ID, 0))
            // pageIndex 2 from the link must reach the reader as its page extra.
            assertEquals(2, it.getIntExtra(ReaderActivity.EXTRA_PAGE, 0))
        }
    }

    @Test
    fun searchIntentsSearchOnTheSearchTabAndBackReturnsToTheCategories() {
        // A search intent opens the Search tab and fills the top search view with its query.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.getCallingIntentSearch(app, Intent.ACTION_SEARCH, "garden")).setup()
        var home = controller.get()
        waitUntil { home.current is SearchFragment && "Garden Life" in home.texts() }
        val searchView = home.findViewById<SearchView>(R.id.top_searchview)!!
        assertEquals("garden", searchView.query.toString())
        assertTrue(searchView.isShown)

        // Each new search intent replaces the previous results on the same activity.
        controller.newIntent(HomeActivity.getCallingIntentSearch(app, Intent.ACTION_SEARCH, "world"))
        waitUntil { "World Weekly" in home.texts() && "Garden Life" !in home.texts() }
        controller.newIntent(HomeActivity.getCallingIntentSearch(app, Intent.ACTION_SEARCH, "a"))
        waitUntil { "World Weekly" in home.texts() }

        // After recreate, the Search tab and the last results must come back.
        home = controller.recreate().get()
        waitUntil { home.current is SearchFragment && "World Weekly" in home.texts() }
        // The toolbar's back clears the results and brings back the categories, among them Sport.
        home.findViewById<View>(R.id.toolbar_action_back)!!.performClick()
        waitUntil { "Sport" in home.texts() && "World Weekly" !in home.texts() }

        val uri = android.net.Uri.parse("content://${home.recentSearchRepository.recentSearchAuthority}/${SearchManager.SUGGEST_URI_PATH_QUERY}")
        // Queries the suggestions with an empty search argument and expects every stored query
        // back, as a set so their order does not matter.
        fun suggestions() = app.contentResolver.query(uri, null, " ?", arrayOf(""), null)!!.use { cursor ->
            List(cursor.count) { cursor.moveToPosition(it); cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)) }.toSet()
        }
        // Every searched query, including the one-letter "a", must be saved as a suggestion.
        waitUntil { suggestions() == setOf("garden", "world", "a") }
    }

    @Test
    fun activityResultsLeadWhereTheirCodesSay() {
        val home = startHome()
        // Starts an activity for a result and feeds back RESULT_OK with the given data, as the
        // launched screen would.
        fun result(requestCode: Int, data: Intent?) {
            val request = Intent("request $requestCode")
            home.startActivityForResult(request, requestCode)
            shadowOf(home).receiveResult(request, Activity.RESULT_OK, data)
        }
        val article = ArticleInformation.Full(50002, 1012, 101, "Council budget explained")
        // Request code 1002 carrying a featured article opens the magazine profile of that
        // article's issue, 1012.
        result(1002, Intent().putExtra("FEATURED_ARTICLE_BUNDLE_KEY", article))
        assertEquals(1012, started().getParcelableExtra<MagazineProfileRequest>("magazine_profile_request")!!.issueId)

        // The request code can also travel in the data: code 0 with
        // EXTRA_SPECIFIC_LOGIN_REQUEST_CODE 1006 leads to the Read tab's sign-in.
        result(0, Intent().putExtra("EXTRA_SPECIFIC_LOGIN_REQUEST_CODE", 1006))
        waitUntil { home.current is LibraryFragment && home.signIn?.isVisible == true }

        // Code 1004 with the discover-new-magazines flag switches to the Shop tab.
        result(1004, Intent().putExtra("EXTRA_IS_DISCOVER_NEW_MAGAZINES", true))
        assertEquals(R.id.menu_shop, home.bar.selectedItemId)
    }

    @Test
    fun aLinkWithARequestCodeRefreshesTheTabsAsAResultWould() {
        // A user stored directly, with no backend sign-up, is enough for the Read tab to show a
        // library.
        app.appComponent.userManager().saveUser(UserDto("linked", "linked@example.com", "A", "B"))
        val controller = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.getCallingIntent(app, R.id.menu_read)).setup()
        val home = controller.get()
        waitUntil { "Summer 2026" in home.texts() }
        // The purchase is added after the library has loaded, so its issue can appear only after a
        // reload.
        PlayBilling.addPurchase("linked@gmail.com", PurchaseInteractor.issueProductId(1012), "linked")
        // A link to another tab: only its request code reloads the Read tab, which also reloads when it shows.
        controller.newIntent(HomeActivity.getCallingIntent(app, R.id.menu_shop, requestCode = 1001))
        // The Read tab's views are searched through its fragment, without showing that tab.
        waitUntil { views(home.tab(TabKey.Read()).requireView()).any { (it as? TextView)?.text == "July 2026" } }
    }

    @Test
    fun tabsReloadWhenTheDeviceIsBackOnline() {
        // With no active network, the start tab must show its no-connection screen.
        setOnline(app, false)
        val home = startHome()
        waitUntil { "No connection" in home.texts() }
        setOnline(app, true)
        // Each registered network callback is told a network is available, which the tabs answer
        // by reloading.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitUntil { "Latest issues" in home.texts() }
        // After the reload, the Shop tab's fragment is still a StorefrontFragment.
        assertTrue(home.tab(TabKey.Shop()) is StorefrontFragment)
    }
}
