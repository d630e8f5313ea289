/*
 * Robolectric tests that run the home activity's shop tab on a tall, narrow screen. Each test
 * waits until the storefront has loaded, then clicks texts or content descriptions and checks
 * which activity, dialog or snackbar follows. The helpers walk the fragment's view tree, so every
 * check reads what is on screen rather than presenter state. Tests that use fragment must call
 * open() first, because fragment reads the lateinit activity. Connectivity is switched with
 * setOnline to reach the full-screen error view, the refresh snackbar and the cancel path.
 */
package com.calnovo.baseapplication.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.home.presentation.view.activity.StorefrontListActivity
import com.calnovo.baseapplication.home.presentation.view.adapter.BannerAdapter
import com.calnovo.baseapplication.home.presentation.view.fragment.StorefrontFragment
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.issue.presentation.view.custom.MultisubscriptionDialog
import com.calnovo.baseapplication.resetSnackbars
import com.calnovo.baseapplication.setOnline
import com.calnovo.baseapplication.startHome
import com.calnovo.baseapplication.tab
import com.calnovo.baseapplication.settle
import com.calnovo.baseapplication.waitUntil
import com.calnovo.sdk.ReaderActivity
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tabs.HomeTabs.TabKey

/**
 * The qualifiers give a screen 400dp wide and 1600dp tall, and the banner width check compares
 * against that layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class StorefrontTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: HomeActivity
    /**
     * A getter, so every read looks the tab up again on the current activity; reading it before
     * open() throws because activity is still uninitialised.
     */
    private val fragment get() = activity.tab(TabKey.Shop()) as StorefrontFragment

    @Before
    fun setUp() = resetSnackbars()

    /** Opens the app, which starts on the shop tab. */
    private fun open() {
        activity = startHome()
    }

    /**
     * Searches the fragment by default; callers pass another root, such as the banner list or the
     * window's decor view, to reach views outside the fragment, such as snackbars.
     */
    private fun views(root: View = fragment.requireView()) = com.calnovo.baseapplication.views(root)

    /**
     * Only shown TextViews count, so hidden views with the same text cannot satisfy a check.
     */
    private fun texts() = views().filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * The first view whose text or content description matches is taken, and it throws if none
     * match. A view with no click listener passes the click to its direct parent, which suits rows
     * whose label sits inside a clickable container.
     */
    private fun click(text: String) = views().first { (it as? TextView)?.text == text || it.contentDescription == text }.let {
        (if (it.hasOnClickListeners()) it else it.parent as View).performClick()
    }

    /**
     * The activity's record is checked before the application's, because some screens are started
     * from the application context. Each read consumes one intent, so successive calls return
     * later starts in order. If neither recorded a start, the null fails the non-null return type.
     */
    private fun nextStarted(): Intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /**
     * The "Latest issues" heading is used as the sign that the catalog lists have been drawn.
     */
    private fun loaded() = texts().contains("Latest issues")

    @Test
    fun storefrontShowsTheCatalogListsAndEachClickReachesItsScreen() {
        open()
        waitUntil(::loaded)
        assertTrue(texts().containsAll(listOf("Categories", "News", "Top stories", "Harbour bridge reopens", "Recommended for you", "July 2026")))

        // Each click is followed by exactly one nextStarted(), so the recorded intents stay paired
        // with the clicks that caused them.
        click("July 2026")
        assertEquals(MagazineProfileActivity::class.java.name, nextStarted().component!!.className)
        click("News")
        nextStarted().let {
            assertEquals(StorefrontListActivity::class.java.name, it.component!!.className)
            // The category list receives the category id; News carries 1.
            assertEquals(1, it.getIntExtra("category_id", -1))
        }
        // Several lists show a "view all" label, and the first shown one belongs to the
        // latest-issues list, as the list code checked next confirms.
        views().filter { (it as? TextView)?.text == activity.getString(R.string.view_all) && it.isShown }[0].performClick()
        assertEquals("latest", nextStarted().getStringExtra("list_code"))
        click("Harbour bridge reopens")
        // The reader starts later through the application, so the test polls with peek, which does
        // not consume the intent, before reading it.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(ReaderActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun firstDisplayShowsTheBannersAndTheCategoriesUnderTheirHeading() {
        open()
        waitUntil(::loaded)
        val banners = views().first { it is RecyclerView && it.adapter is BannerAdapter } as RecyclerView
        // The first banner must fill more than half of the list's width, so banners are not
        // squeezed into narrow columns.
        assertTrue(banners.getChildAt(0).width > banners.width / 2)
        val heading = views().first { (it as? TextView)?.text == "Categories" }
        // The heading's bottom must not pass the top of the sibling recycler_view in the same
        // parent.
        assertTrue(heading.bottom <= (heading.parent as View).requireViewById<View>(R.id.recycler_view).top)
    }

    @Test
    fun eachBannerTypeLeadsToItsTarget() {
        open()
        waitUntil(::loaded)
        val banners = views().first { it is RecyclerView && it.adapter?.javaClass?.simpleName == "BannerAdapter" } as RecyclerView
        fun banner(title: String) {
            // Tries positions 0 to 5, scrolling to each in turn. It waits for layout because
            // scrolling only requests one, and stops at the first position where a view with that
            // content description exists.
            val position = (0 until 6).first { banners.scrollToPosition(it); waitUntil { !banners.isLayoutRequested }; views(banners).any { v -> v.contentDescription == title } }
            assertTrue(position >= 0)
            click(title)
        }
        banner("Read the free issue")
        // Issue banners open the magazine profile, and the request parcel carries the issue id.
        assertEquals(2011, nextStarted().getParcelableExtra<issue.MagazineProfileRequest>("magazine_profile_request")!!.issueId)
        banner("Visit our shop")
        // Link banners send a plain ACTION_VIEW intent with the URL as its data.
        nextStarted().let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://shop.example.com", it.dataString) }
        banner("How it works")
        assertEquals("https://help.example.com", nextStarted().dataString)
        banner("Tour Special")
        assertEquals(3011, nextStarted().getParcelableExtra<issue.MagazineProfileRequest>("magazine_profile_request")!!.issueId)
        banner("Your library")
        nextStarted().let {
            // The library banner starts HomeActivity again with the read tab id in SELECTED_TAB.
            assertEquals("com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity", it.component!!.className)
            assertEquals(R.id.menu_read, it.getIntExtra("SELECTED_TAB", 0))
        }
        banner("Summer offer")
        // The dialog is added through a fragment transaction, and running the pending transactions
        // lets findFragmentByTag see it.
        activity.supportFragmentManager.executePendingTransactions()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(MultisubscriptionDialog.TAG))
    }

    @Test
    fun failuresShowTheNetworkErrorViewOrASnackbarWithRetry() {
        // Going offline before the first load makes it fail, which shows the full-screen "No
        // connection" view and its retry button.
        setOnline(app, false)
        open()
        waitUntil { texts().contains("No connection") }
        setOnline(app, true)
        click(activity.getString(R.string.attachment_upload_error_try_again))
        waitUntil(::loaded)

        setOnline(app, false)
        // A refresh that fails while content is already shown raises a snackbar and keeps the
        // lists, as the next check confirms.
        fragment.refresh()
        waitUntil { views(activity.window.decorView).any { it is Snackbar.SnackbarLayout } }
        assertTrue(texts().contains("Latest issues"))
        click("Harbour bridge reopens")
        // Opening an article offline shows the network error text somewhere in the window, and no
        // dialog stays showing.
        waitUntil { views(activity.window.decorView).any { (it as? TextView)?.text == activity.getString(R.string.network_error) } }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun listScreenShowsACategorysIssues() {
        // Opens the list screen directly for category 2; only issues in that category may appear.
        val intent = StorefrontListActivity.getCallingIntent(app, "Home and Garden", categoryId = 2)
        val list = Robolectric.buildActivity(StorefrontListActivity::class.java, intent).setup().get()
        val content = list.findViewById<View>(android.R.id.content)!!
        waitUntil { views(content).any { (it as? TextView)?.text == "Autumn 2026" } }
        assertTrue(views(content).none { (it as? TextView)?.text == "Daily Courier" })
        // The issue title sits inside a row, so the row, its parent, receives the click.
        views(content).first { (it as? TextView)?.text == "Summer 2026" }.let { (it.parent as View).performClick() }
        assertEquals(MagazineProfileActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancellingTheLoadingStopsIt() {
        open()
        waitUntil(::loaded)
        setOnline(app, false)
        fragment.refresh()
        // Cancelling with a fresh Dialog exercises only the fragment's own cancel handling. After
        // settle, no snackbar means the failed refresh reported nothing once it was cancelled.
        fragment.onCancel(android.app.Dialog(activity))
        settle()
        assertTrue(views(activity.window.decorView).none { it is Snackbar.SnackbarLayout })
    }
}
