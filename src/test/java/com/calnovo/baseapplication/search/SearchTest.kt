package com.calnovo.baseapplication.search

import android.app.SearchManager
import android.net.Uri
import android.provider.SearchRecentSuggestions
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.home.presentation.view.activity.StorefrontListActivity
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.search.domain.RecentSearchRepository
import com.calnovo.baseapplication.search.presentation.view.fragment.categories.CategoriesFragmentFactory
import com.calnovo.baseapplication.search.presentation.view.fragment.results.SearchResultsFragment
import com.calnovo.baseapplication.search.presentation.view.fragment.results.SearchResultsFragmentFactory
import com.calnovo.baseapplication.setOnline
import com.calnovo.baseapplication.waitUntil
import com.calnovo.sdk.ReaderActivity
import issue.MagazineProfileRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.ResourcesRepository

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class SearchTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun <F : Fragment> open(fragment: F) = fragment.also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun views(root: View = activity.window.decorView): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts() = views().filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    private fun click(text: String) = views().first { it.isShown && (it as? TextView)?.text == text }.let {
        (if (it.hasOnClickListeners()) it else it.parent as View).performClick()
    }

    private fun nextStarted() = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity

    @Test
    fun categoriesShowAndACategoryOpensItsIssues() {
        open(CategoriesFragmentFactory.newInstanceOfCategoriesFragment())
        waitUntil { texts().containsAll(listOf("News", "Home and Garden", "Sport")) }
        click("Sport")
        nextStarted().let {
            assertEquals(StorefrontListActivity::class.java.name, it.component!!.className)
            assertEquals(3, it.getIntExtra("category_id", -1))
            assertEquals("Sport", it.getStringExtra("title"))
        }
    }

    @Test
    fun resultsShowPublicationsThenArticlesAndEachOpensItsScreen() {
        open(SearchResultsFragmentFactory.newInstanceOfSearchResultsFragment("WORLD"))
        waitUntil { texts().contains("Elections across the world") }
        assertTrue(texts().containsAll(listOf("World Weekly", "Week 27")))
        click("World Weekly")
        nextStarted().let {
            assertEquals(MagazineProfileActivity::class.java.name, it.component!!.className)
            assertEquals(1021, it.getParcelableExtra<MagazineProfileRequest>("magazine_profile_request")!!.issueId)
        }
        click("Elections across the world")
        waitUntil { shadowOf(activity.application).peekNextStartedActivity() != null }
        nextStarted().let {
            assertEquals(ReaderActivity::class.java.name, it.component!!.className)
            assertEquals(listOf("1021/50003"), it.getStringArrayExtra(ReaderActivity.EXTRA_ARTICLES)!!.toList())
        }
    }

    @Test
    fun pagesLoadAsTheEndShowsUntilAnEmptyPage() {
        val fragment = open(SearchResultsFragmentFactory.newInstanceOfSearchResultsFragment("e"))
        waitUntil { texts().contains("Mountain stages") }
        repeat(20) { waitUntil { true } }
        val titles = listOf("Daily Courier", "World Weekly", "Garden Life", "Harbour bridge reopens", "Council budget explained",
            "Elections across the world", "Tomatoes in pots", "Mountain stages")
        assertEquals(titles, texts().filter { it in titles })
        // Three publications in pages of two, then five articles: each list stops at its first empty page.
        assertEquals(3, fragment.publicationsPresenter.actualPage)
        assertEquals(4, fragment.articlesPresenter.actualPage)
    }

    @Test
    fun noResultsShowTheEmptyViewAndALostConnectionTheErrorViewWithRetry() {
        val fragment = open(SearchResultsFragmentFactory.newInstanceOfSearchResultsFragment("zebra"))
        waitUntil { texts().containsAll(listOf("No results", "Nothing matches \"zebra\".")) }

        setOnline(activity, false)
        fragment.performSearch("world")
        waitUntil { texts().contains("No connection") }
        assertTrue("No results" !in texts())
        setOnline(activity, true)
        click(activity.getString(R.string.attachment_upload_error_try_again))
        waitUntil { texts().contains("World Weekly") }
        assertTrue("No connection" !in texts())
    }

    @Test
    fun recentQueriesAreSavedAndReadAsSuggestions() {
        val repository = RecentSearchRepository(ResourcesRepository(activity.application))
        SearchRecentSuggestions(activity, repository.recentSearchAuthority, repository.recentSearchMode).saveRecentQuery("garden", null)
        val uri = Uri.parse("content://${repository.recentSearchAuthority}/${SearchManager.SUGGEST_URI_PATH_QUERY}")
        fun suggestions() = activity.contentResolver.query(uri, null, " ?", arrayOf("gar"), null)!!.use { cursor ->
            List(cursor.count) { cursor.moveToPosition(it); cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)) }
        }
        waitUntil { suggestions() == listOf("garden") }
    }
}
