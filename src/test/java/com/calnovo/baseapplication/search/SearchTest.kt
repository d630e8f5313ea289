/*
 * Drives the home screen's search tab under Robolectric and checks what it shows and which screens
 * it starts. Each test calls open, which starts the home activity either on the plain search tab
 * or with a search intent carrying a query. The test then polls the visible text with waitUntil,
 * clicks a view by its label and reads the next started intent. The helpers walk the search
 * fragment's view tree through activity, which is lateinit, so they work only after open has run.
 */
package com.calnovo.baseapplication.search

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.home.presentation.view.activity.StorefrontListActivity
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.search.presentation.view.fragment.SearchFragment
import com.calnovo.baseapplication.search.presentation.view.fragment.results.SearchResultsFragment
import com.calnovo.baseapplication.setOnline
import com.calnovo.baseapplication.startHome
import com.calnovo.baseapplication.tab
import com.calnovo.baseapplication.views
import com.calnovo.baseapplication.settle
import com.calnovo.baseapplication.waitUntil
import com.calnovo.sdk.ReaderActivity
import search.ArticleItem
import issue.MagazineProfileRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tabs.HomeTabs.TabKey

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SearchTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: HomeActivity
    /**
     * Looked up on every access, so it follows the activity set by the latest open, and it throws
     * if open has not run yet.
     */
    private val search get() = activity.tab(TabKey.Search()) as SearchFragment

    /** Opens the app on the search tab, searching for [query] as the search view sends it. */
    private fun open(query: String? = null) {
        // A null query only selects the search menu item. Any other query goes through the search
        // intent path with ACTION_SEARCH, so the fragment starts with results for it.
        activity = startHome(if (query == null) HomeActivity.getCallingIntent(app, R.id.menu_search) else HomeActivity.getCallingIntentSearch(app, Intent.ACTION_SEARCH, query))
    }

    /**
     * Expects the search fragment to host exactly one child fragment. single throws if the results
     * screen is not attached yet or if there is more than one child.
     */
    private fun results() = search.childFragmentManager.fragments.single() as SearchResultsFragment

    /**
     * Counts only shown views, so text in hidden or gone views cannot satisfy a wait. The list
     * keeps view-tree order, and the page test relies on that order.
     */
    private fun texts() = views(search.requireView()).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * Takes the first shown TextView whose text equals the label. If that view has no click
     * listener, the click goes to its direct parent, such as a clickable row around a title.
     */
    private fun click(text: String) = views(search.requireView()).first { it.isShown && (it as? TextView)?.text == text }.let {
        (if (it.hasOnClickListeners()) it else it.parent as View).performClick()
    }

    /**
     * Launches recorded on the activity are read first, then those on the application. Either one
     * is consumed by this call, so a second call returns the next launch.
     */
    private fun nextStarted() = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    @Test
    fun categoriesShowAndACategoryOpensItsIssues() {
        open()
        // The categories load asynchronously, so the click waits until all three labels are on
        // screen.
        waitUntil { texts().containsAll(listOf("News", "Home and Garden", "Sport")) }
        click("Sport")
        nextStarted().let {
            assertEquals(StorefrontListActivity::class.java.name, it.component!!.className)
            // The category row passes id 3 and its own label as the storefront list's extras.
            assertEquals(3, it.getIntExtra("category_id", -1))
            assertEquals("Sport", it.getStringExtra("title"))
        }
    }

    @Test
    fun resultsShowPublicationsThenArticlesAndEachOpensItsScreen() {
        open("WORLD")
        waitUntil { texts().contains("Elections across the world") }
        assertTrue(texts().containsAll(listOf("World Weekly", "Week 27")))
        click("World Weekly")
        nextStarted().let {
            assertEquals(MagazineProfileActivity::class.java.name, it.component!!.className)
            // The publication row hands the profile screen a parcelable request for issue 1021.
            assertEquals(1021, it.getParcelableExtra<MagazineProfileRequest>("magazine_profile_request")!!.issueId)
        }
        click("Elections across the world")
        // The reader launch happens later than the click, so the test waits for a launch to be
        // queued before it consumes it.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        nextStarted().let {
            assertEquals(ReaderActivity::class.java.name, it.component!!.className)
            // Articles travel as "issue/article" id strings; here one article of issue 1021.
            assertEquals(listOf("1021/50003"), it.getStringArrayExtra(ReaderActivity.EXTRA_ARTICLES)!!.toList())
        }
        // Calls the presenter directly with an article whose last field is null, then requires the
        // results list to be left at full opacity.
        results().articlesPresenter.articleClicked(ArticleItem(1, "No issue", "", null), "search", 0, "article")
        assertEquals(1f, results().requireView().requireViewById<View>(R.id.recycler_view).alpha)
    }

    @Test
    fun pagesLoadAsTheEndShowsUntilAnEmptyPage() {
        open("ou")
        waitUntil { texts().contains("Mountain stages") }
        val fragment = results()
        settle()
        val titles = listOf("Daily Courier", "Harbour bridge reopens", "Council budget explained", "Planting bulbs", "Mountain stages")
        // Filtering to the known titles keeps their on-screen order, so the check also proves that
        // the publication comes before the articles.
        assertEquals(titles, texts().filter { it in titles })
        // One publication, then four articles in pages of two: each list stops at its first empty page.
        assertEquals(2, fragment.publicationsPresenter.actualPage)
        // Trace: publications load page 1 with one item and then an empty page 2, giving 2.
        // Articles load pages 1 and 2 with two items each and then an empty page 3, giving 3.
        assertEquals(3, fragment.articlesPresenter.actualPage)
    }

    @Test
    fun noResultsShowTheEmptyViewAndALostConnectionTheErrorViewWithRetry() {
        open("zebra")
        // A query with no matches shows the empty view, which quotes the query in its message.
        waitUntil { texts().containsAll(listOf("No results", "Nothing matches \"zebra\".")) }

        // Going offline before a new search makes that search fail, and the error view replaces
        // the empty view.
        setOnline(app, false)
        search.performSearch("world")
        waitUntil { texts().contains("No connection") }
        assertTrue("No results" !in texts())
        setOnline(app, true)
        // The retry label comes from a string resource. Clicking it after the connection returns
        // reruns the "world" search, which then shows results.
        click(activity.getString(R.string.attachment_upload_error_try_again))
        waitUntil { texts().contains("World Weekly") }
        assertTrue("No connection" !in texts())
    }
}
