/*
 * Checks the home screen's Read (library) and Explore tabs under Robolectric. library saves a
 * fresh user and records that user's purchases, bookmarks and archived issues through the test
 * backend. It also sets which of six issues the shared engine has downloaded, then selects the
 * Read tab. Tests switch the tabbed list's tabs and wait until the text lines of the rows equal
 * the expected titles. Selection tests read the library's action mode through reflection and
 * inspect or trigger its menu items. The Explore tests cover its tabs, reader launches, deep-link
 * tab selection, the variant without tabs and offline errors.
 */
package com.calnovo.baseapplication.tabs

import com.calnovo.baseapplication.issue.domain.PurchaseInteractor
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import android.view.ActionMode
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.audiencemedia.app1928.R
import com.calnovo.backend.Catalog
import com.calnovo.backend.LibraryBackend
import com.calnovo.backend.Server
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.home.presentation.view.fragment.TabbedListFragment
import com.calnovo.baseapplication.library.domain.SyncLibraryServiceRepository
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryFragment
import com.calnovo.baseapplication.story.presentation.view.fragment.ExploreFragment
import com.calnovo.baseapplication.bar
import com.calnovo.baseapplication.startHome
import com.calnovo.baseapplication.waitUntil
import com.calnovo.baseapplication.tab
import com.calnovo.billing.PlayBilling
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.ReaderActivity
import com.calnovo.services.model.response.UserDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tabs.HomeTabs.TabKey
import usermanager.UserManagerRepository

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ReadAndExploreTabsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var home: HomeActivity
    private val connectivityManager = app.getSystemService(ConnectivityManager::class.java)!!
    /**
     * The shadow lets tests remove the active network and restore it later.
     */
    private val connectivity = shadowOf(connectivityManager)
    /**
     * One engine instance serves every test, so library resets download state for each listed
     * issue.
     */
    private val engine = CalnovoPro.sdk().engine

    /** Opens the app and picks the tab in the bottom bar. */
    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> show(tabId: Int, key: TabKey) = startHome().let {
        home = it
        // Setting selectedItemId is what switches the bottom bar to the tab; tab(key) then fetches
        // that tab's fragment.
        it.bar.selectedItemId = tabId
        it.tab(key) as F
    }

    /** The library's selection mode, which it starts on the home screen. */
    private val mode get() = LibraryFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(home.tab(TabKey.Read())) as ActionMode?

    private val TabbedListFragment.rows: List<View>
        get() = binding.page.recyclerView.let { list ->
            shadowOf(Looper.getMainLooper()).idle()
            (0 until list.childCount).map(list::getChildAt)
        }

    /**
     * Reading rows first idles the main looper, so pending adapter updates are laid out before the
     * text is read. A row without a view of that id throws through !!.
     */
    private fun TabbedListFragment.lines(line: Int) = rows.map { it.findViewById<TextView>(line)!!.text.toString() }

    /**
     * Selects the tab at that position and throws if there is none.
     */
    private fun TabbedListFragment.tab(index: Int) = binding.tabs.getTabAt(index)!!.select()

    /**
     * Uses the second text line unless told otherwise. The wait passes only once an adapter is set
     * and the lines equal the titles exactly and in order, so an extra or missing row keeps it
     * waiting.
     */
    private fun TabbedListFragment.waitFor(vararg titles: String, line: Int = android.R.id.text2) =
        waitUntil { binding.page.recyclerView.adapter != null && lines(line) == titles.toList() }

    /** Signs in a user of its own, who bought the given issues besides the free one (2011). */
    private fun library(user: String, vararg bought: Int, bookmarked: List<Int> = emptyList(), archived: List<Int> = emptyList(), downloaded: List<Int> = emptyList()): LibraryFragment {
        // Saving the user makes the app treat this user as signed in when the home screen starts.
        UserManagerRepository(app).saveUser(UserDto(user, "$user@example.com", "A", "B"))
        // Each bought issue id becomes a store purchase of that issue's product id under this
        // user.
        bought.forEach { PlayBilling.addPurchase("$user@gmail.com", PurchaseInteractor.issueProductId(it), user) }
        // The bookmark and archive calls are suspend calls, so they run blocking and finish before
        // the tab loads.
        runBlocking {
            LibraryBackend(Server(app), Catalog(app)).apply {
                setBookmarked(user, bookmarked, true)
                setArchived(user, archived, true)
            }
        }
        // Each of the six issues is either downloaded or has its download cancelled, so only the
        // issues named in downloaded count as downloaded.
        listOf(1011, 1012, 1021, 2011, 2012, 3011).forEach { if (it in downloaded) engine.download(app, it) else engine.cancelDownload(it) }
        return show(R.id.menu_read, TabKey.Read())
    }

    /**
     * performIdentifierAction returns true only when a menu item with that id handled the call.
     * mode!! throws if no selection is active.
     */
    private fun act(actionId: Int) = assertTrue(mode!!.menu.performIdentifierAction(actionId, 0))

    /**
     * Returns the enabled state of each item in the order the ids are given.
     */
    private fun enabled(vararg actionIds: Int) = actionIds.map { mode!!.menu.findItem(it).isEnabled }

    @Test
    fun eachLibraryTabListsItsIssues() {
        val fragment = library("lists", 1012, 3011, bookmarked = listOf(1012), archived = listOf(3011), downloaded = listOf(3011))
        // Trace: purchases 1012 and 3011 plus free 2011, with 3011 archived. So the first tab
        // shows only 1012 and 2011.
        fragment.waitFor("July 2026", "Summer 2026")
        assertEquals(listOf("Daily Courier", "Garden Life"), fragment.lines(android.R.id.text1))
        // Tabs 1, 2 and 3 then show the bookmarked 1012, the downloaded 3011 and the archived
        // 3011.
        fragment.tab(1)
        fragment.waitFor("July 2026")
        fragment.tab(2)
        fragment.waitFor("Tour Special")
        fragment.tab(3)
        fragment.waitFor("Tour Special")
        assertTrue(fragment.binding.page.swipeRefreshLayout.isEnabled)
    }

    @Test
    fun swipeToSyncFollowsTheSyncSetting() {
        // Library sync is turned off before the tab opens, and swipe-to-refresh is then disabled.
        SyncLibraryServiceRepository(app).saveSyncLibrary(false)
        assertFalse(library("nosync").binding.page.swipeRefreshLayout.isEnabled)
    }

    @Test
    fun openingIssuesAndFeaturedArticlesInTheReader() {
        val fragment = library("open", 1012)
        fragment.waitFor("July 2026", "Summer 2026")
        // Row 1 is the free issue 2011, and clicking it starts the reader with that issue id.
        fragment.rows[1].performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(2011, shadowOf(app).nextStartedActivity.getIntExtra(ReaderActivity.EXTRA_ISSUE_ID, 0))
        // Calling openReader directly with 1012 and 50002 produces the single article string
        // "1012/50002".
        fragment.openReader(101, 1012, null, 50002)
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(listOf("1012/50002"), shadowOf(app).nextStartedActivity.getStringArrayExtra(ReaderActivity.EXTRA_ARTICLES)!!.toList())
        // After these reader launches, the downloads tab is expected to hold issue 2011.
        fragment.tab(2)
        fragment.waitFor("Summer 2026")
    }

    @Test
    fun bulkActionsFollowTheSelection() {
        val fragment = library("bulk", 1012, downloaded = listOf(2011))
        fragment.waitFor("July 2026", "Summer 2026")
        // Selecting only the already downloaded 2011 disables download but allows archive and
        // delete.
        fragment.rows[1].performLongClick()
        assertTrue(fragment.rows[1].isActivated)
        assertEquals(listOf(false, true, true), enabled(R.id.action_download, R.id.action_archive, R.id.action_delete))
        // Adding 1012, which is not downloaded, to the selection enables download.
        fragment.rows[0].performClick()
        assertEquals(listOf(true), enabled(R.id.action_download))
        // Running an action ends the action mode, so mode reads null afterwards.
        act(R.id.action_download)
        assertEquals(null, mode)
        fragment.tab(2)
        fragment.waitFor("July 2026", "Summer 2026")

        fragment.tab(0)
        // Archiving 1012 moves it off the first tab and onto the archive tab.
        fragment.rows[0].performLongClick()
        act(R.id.action_archive)
        fragment.waitFor("Summer 2026")
        fragment.tab(3)
        fragment.waitFor("July 2026")
        fragment.rows[0].performLongClick()
        // For the archived and now downloaded 1012, unarchive is enabled and download is not.
        assertEquals(listOf(true, false), enabled(R.id.action_unarchive, R.id.action_download))
        act(R.id.action_unarchive)
        // Unarchiving the only archived issue leaves the archive tab empty.
        fragment.waitUntilEmpty()
    }

    private fun TabbedListFragment.waitUntilEmpty() = waitUntil {
        // Empty means no rows are laid out and the empty-state title shows the library's empty
        // text.
        rows.isEmpty() && view!!.findViewById<TextView>(R.id.empty_state_view_title_tv)?.text == "No issues here yet"
    }

    @Test
    fun deletingDropsWhatTheTabHolds() {
        // 1012 is bookmarked and 3011 is downloaded but not archived, so all three issues appear
        // on the first tab.
        val fragment = library("delete", 1012, 3011, bookmarked = listOf(1012), downloaded = listOf(3011))
        fragment.waitFor("July 2026", "Summer 2026", "Tour Special")
        fragment.tab(1)
        fragment.waitFor("July 2026")
        fragment.rows[0].performLongClick()
        act(R.id.action_delete)
        // Deleting from the bookmarks tab empties that tab.
        fragment.waitUntilEmpty()

        fragment.tab(2)
        fragment.waitFor("Tour Special")
        fragment.rows[0].performLongClick()
        act(R.id.action_delete)
        fragment.waitUntilEmpty()
        // Deleting from the downloads tab also removes the engine's download of 3011.
        assertFalse(engine.isDownloaded(3011))

        fragment.tab(0)
        fragment.waitFor("July 2026", "Summer 2026", "Tour Special")
        fragment.rows[0].performLongClick()
        act(R.id.action_delete)
        // Deleting row 0 (1012) from the first tab leaves the other two issues.
        fragment.waitFor("Summer 2026", "Tour Special")
        // A screen that deleted an issue says so in its result to the home screen.
        val request = Intent("delete")
        home.startActivityForResult(request, 1003)
        // A result for request 1003 that carries the delete extra with issue id 3011 removes 3011
        // from the list.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("EXTRA_ACTION_DELETE_ISSUE", 3011))
        fragment.waitFor("Summer 2026")
    }

    @Test
    fun libraryMenuShowsOnlyWhenAskedAndStartsSelecting() {
        val fragment = library("menu")
        // Builds a fresh menu on each call and lets the activity fill it, so the check sees the
        // current visibility.
        fun menu() = PopupMenu(home, home.window.decorView).menu.also { home.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, it) }
        assertTrue(menu().findItem(R.id.action_select_issues) != null)
        fragment.setToolbarMenuVisibility(false)
        assertEquals(null, menu().findItem(R.id.action_select_issues))
        fragment.setToolbarMenuVisibility(true)
        // Choosing the select item starts selection with nothing selected, so delete is disabled.
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu().findItem(R.id.action_select_issues))
        assertEquals(listOf(false), enabled(R.id.action_delete))
    }

    @Test
    fun exploreShowsTheFeaturedTabsAndOpensArticlesInTheReader() {
        // With false, the explore fragment shows its tabs; the first tab's rows are checked on the
        // first text line.
        val fragment = show<ExploreFragment>(R.id.menu_explore, TabKey.Explore(false))
        fragment.waitFor("Harbour bridge reopens", "Council budget explained", "Elections across the world", "Mountain stages", line = android.R.id.text1)
        assertEquals(listOf("Top", "Free", "Garden"), (0 until 3).map { fragment.binding.tabs.getTabAt(it)!!.text })
        fragment.tab(1)
        fragment.waitFor("Harbour bridge reopens", "Tomatoes in pots", "Mountain stages", line = android.R.id.text1)
        // Clicking row 1 sends all three articles of the tab to the reader and sets the page extra
        // to 1, the clicked position.
        fragment.rows[1].performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val reader = shadowOf(app).nextStartedActivity
        assertEquals(listOf("1012/50001", "2011/50004", "3011/50006"), reader.getStringArrayExtra(ReaderActivity.EXTRA_ARTICLES)!!.toList())
        assertEquals(1, reader.getIntExtra(ReaderActivity.EXTRA_PAGE, 0))
    }

    @Test
    fun exploreDeeplinkSelectsTheNamedTabBeforeOrAfterLoading() {
        val fragment = show<ExploreFragment>(R.id.menu_explore, TabKey.Explore(false))
        // The deep link arrives right after the tab is shown and still selects garden, at position
        // 2, once the tabs exist.
        fragment.selectTabFromDeeplink("garden")
        fragment.waitFor("Planting bulbs", line = android.R.id.text1)
        assertEquals(2, fragment.binding.tabs.selectedTabPosition)
        fragment.selectTabFromDeeplink("free")
        fragment.waitFor("Harbour bridge reopens", "Tomatoes in pots", "Mountain stages", line = android.R.id.text1)
        // A name with no matching tab leaves the free tab, at position 1, selected.
        fragment.selectTabFromDeeplink("sport")
        assertEquals(1, fragment.binding.tabs.selectedTabPosition)
    }

    @Test
    fun latestNewsShowsEachPublicationsNewestArticlesWithoutTabs() {
        // Only a build with latest news in its configuration shows it as the explore tab.
        val fragment = ExploreFragment.newInstance(true).also {
            // The fragment is hosted in a bare AppCompatActivity instead of the home screen.
            Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        }
        fragment.waitFor("Harbour bridge reopens", "Council budget explained", "Elections across the world", "Planting bulbs", "Mountain stages", line = android.R.id.text1)
        // The latest-news variant hides the tab strip entirely.
        assertEquals(View.GONE, fragment.binding.tabs.visibility)
    }

    @Test
    fun exploreShowsTheErrorViewOfflineAndRetries() {
        // The current network is kept so it can be restored after the offline part.
        val network = connectivityManager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val fragment = show<ExploreFragment>(R.id.menu_explore, TabKey.Explore(false))
        val error = fragment.binding.page.viewstubErrorView
        waitUntil { error.root.visibility == View.VISIBLE }
        assertEquals("No connection", error.emptyStateViewTitleTv.text)
        connectivity.setActiveNetworkInfo(network)
        // The error view's call-to-action button reloads the tabs once the network is back.
        error.emptyStateViewCtaB.performClick()
        fragment.waitFor("Harbour bridge reopens", "Council budget explained", "Elections across the world", "Mountain stages", line = android.R.id.text1)
        assertEquals(View.GONE, error.root.visibility)

        connectivity.setActiveNetworkInfo(null)
        // When a row is tapped while offline, a "No connection" snackbar appears on the home
        // screen.
        fragment.rows[0].performClick()
        waitUntil { home.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "No connection" }
    }
}
