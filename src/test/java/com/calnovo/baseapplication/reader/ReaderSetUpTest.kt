/*
 * Checks how the app sets up the reader: which screen the metered paywall resolves to, how stories
 * are shared, where the reader's buttons lead, what download notifications open and what archiving
 * does. An AnalyticsLog tree is planted in Timber for each test and uprooted afterwards, so its
 * records hold only that test's events. configured() derives an application with one resource
 * overridden, which is how the tests switch configuration flags. Started activities are read one
 * at a time from the application's shadow.
 */
package com.calnovo.baseapplication.reader

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.baseapplication.bar
import com.calnovo.baseapplication.configured
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryFragment
import com.calnovo.baseapplication.aycrsubscriptionpage.presentation.AycrStartReadingActivity
import com.calnovo.baseapplication.issue.AnalyticsLog
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.profile.presentation.view.ProfileActivity
import com.calnovo.baseapplication.setOnline
import com.calnovo.baseapplication.startHome
import com.calnovo.baseapplication.tab
import com.calnovo.baseapplication.views
import com.calnovo.baseapplication.waitUntil
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.ReaderActivity
import com.calnovo.services.model.response.UserDto
import com.calnovo.baseapplication.initialization.data.repository.CalnovoReaderRepository
import com.calnovo.baseapplication.issue.domain.SharingRepositoryInteractor
import com.calnovo.baseapplication.story.domain.ArticleSwipeTracker
import configuration.ConfigurationRepository
import sharing.SharingRepository
import readerconfig.ReaderConfigurationRepository
import resources.ResourcesRepository
import usermanager.UserManagerRepository
import analytics.CalnovoAnalyticsRepository
import issue.MagazineProfileRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import paywall.MeteredPaywallState
import paywall.MeteredPaywallStateResolver
import tabs.HomeTabs.TabKey
import timber.log.Timber

/** The reader as the application sets it up at start. */
@RunWith(RobolectricTestRunner::class)
class ReaderSetUpTest {
    private val app = RuntimeEnvironment.getApplication() as CalnovoApplication
    private val analytics = AnalyticsLog()

    /**
     * Timber keeps planted trees in a static list, so each test plants its own log tree.
     */
    @Before
    fun plant() = Timber.plant(analytics)

    /**
     * Uprooting keeps this test's log tree from still recording during later tests.
     */
    @After
    fun uproot() = Timber.uproot(analytics)

    private fun started() = shadowOf(app).nextStartedActivity

    @Test
    fun theMeteredPaywallLeadsWhereTheConfigurationSays() {
        // The default configuration resolves the metered paywall to the offer screen.
        assertEquals(MeteredPaywallState.Aycr, MeteredPaywallStateResolver().resolve(ConfigurationRepository(app)))
        val off = configured(app, R.bool.metered_paywall_aycr to false)
        // With the offer flag off, it resolves to the magazine profile.
        assertEquals(MeteredPaywallState.MagazineProfile, MeteredPaywallStateResolver().resolve(ConfigurationRepository(off)))
    }

    @Test
    fun storiesAreSharedByTitleWithoutABaseUrlAndNotAtAllWhenLinksAreOff() {
        // Sets up the reader from the given application's repositories, opens one article and
        // returns the shared text, or null when the reader shows no share button.
        fun shared(application: Application): String? {
            val resources = ResourcesRepository(application)
            CalnovoReaderRepository(
                application, UserManagerRepository(application), ReaderConfigurationRepository(application), ConfigurationRepository(application),
                resources, SharingRepositoryInteractor(SharingRepository(application)), ArticleSwipeTracker(CalnovoAnalyticsRepository(resources)),
            ).initializeReader()
            val intent = Intent(app, ReaderActivity::class.java).putExtra(ReaderActivity.EXTRA_ARTICLES, arrayOf("1012/50002"))
            val share = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get().texts()[ReaderActivity.SHARE] ?: return null
            share.performClick()
            // The share goes through a chooser, so the real share intent is inside EXTRA_INTENT.
            return started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        }
        // With an empty base URL only the story title is shared.
        assertEquals("Council budget explained", shared(configured(app, R.string.story_share_base_url to "")))
        // With links disabled the share button is missing, so nothing is shared.
        assertEquals(null, shared(configured(app, R.bool.story_share_link_disabled to true)))
    }

    @Test
    fun theReadersActionsOpenTheAppsScreensAndAreTracked() {
        // Two articles from two issues, 1012 and 1021, so each action can be tied to its issue.
        val intent = Intent(app, ReaderActivity::class.java).putExtra(ReaderActivity.EXTRA_ARTICLES, arrayOf("1012/50002", "1021/50003"))
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get()
        fun click(button: String) = reader.texts().getValue(button).performClick()
        // Checks the started magazine profile and its open_reader flag, then returns the requested
        // issue id; the default is the opposite of the expected flag, so a missing extra fails.
        fun profile(openReader: Boolean) = started().let {
            assertEquals(MagazineProfileActivity::class.java.name, it.component!!.className)
            assertEquals(openReader, it.getBooleanExtra("open_reader", !openReader))
            it.getParcelableExtra<MagazineProfileRequest>("magazine_profile_request")!!.issueId
        }

        // The conversion box opens the first article's issue with the reader to follow.
        click(ReaderActivity.CONVERSION_BOX)
        assertEquals(1012, profile(openReader = true))
        click(ReaderActivity.METERED_BANNER)
        started().let {
            assertEquals(AycrStartReadingActivity::class.java.name, it.component!!.className)
            assertEquals(1012, it.getIntExtra("issue_id", 0))
        }
        click(ReaderActivity.SHARE)
        assertEquals(
            "Council budget explained https://share.example.com/story/1012/50002",
            started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        )
        click(ReaderActivity.NEXT)
        // Moving to the next article logs one swipe event.
        assertEquals(1, analytics.named("swipe_article").size)
        click(ReaderActivity.PAYWALL)
        // The paywall on the second article opens its issue's profile without the reader.
        assertEquals(1021, profile(openReader = false))
        // Exactly two click_cta events are logged, in this order: the first with reader
        // destination and paywall false, the second with profile destination and paywall true.
        assertEquals(listOf("issue_reader", "issue_profile"), analytics.values("click_cta", "dest_screen"))
        assertEquals(listOf("false", "true"), analytics.values("click_cta", "paywall"))
    }

    @Test
    fun downloadNotificationsOpenTheReadTabOrTheProfileWhenPausedOnMobileData() {
        val gateway = app.appComponent.readerSdkGateway()
        // Mobile-data downloads are disallowed before the reader is set up, so downloads can pause
        // on mobile data.
        gateway.readerConfiguration.allowMobileDataDownloads(false)
        gateway.initializeReader()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Starts a download and returns the intent wrapped in the notification posted under the
        // issue's id.
        fun opened(issueId: Int): Intent {
            CalnovoPro.sdk().engine.download(app, issueId)
            return shadowOf(notifications.getNotification(issueId).contentIntent).savedIntent
        }

        // Before going online, per the test name a paused download whose notification opens the
        // profile screen.
        assertEquals(ProfileActivity::class.java.name, opened(1011).component!!.className)
        setOnline(app, true)
        val home = startHome(opened(1011))
        // Once online, the notification opens home, which selects the read tab.
        waitUntil { home.bar.selectedItemId == R.id.menu_read }
    }

    @Test
    fun theThankYouButtonArchivesTheIssueJustReadOntoTheReadTabsArchivedList() {
        // A user id of its own: the backend's library marks outlive each test.
        app.appComponent.userManager().saveUser(UserDto("thanks", "thanks@example.com", "A", "B"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.getCallingIntent(app, R.id.menu_read)).setup()
        val library = home.get().tab(TabKey.Read()) as LibraryFragment
        fun titles() = views(library.binding.page.recyclerView).mapNotNull { (it as? TextView)?.text?.toString() }
        // Waits for the library to list the issue before its first row is tapped.
        waitUntil { "Summer 2026" in titles() }
        library.binding.page.recyclerView.getChildAt(0).performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The intent the row started builds the reader.
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, started()).setup().get()
        reader.texts().getValue(app.getString(R.string.archive_this_issue)).performClick()
        assertEquals(app.getString(R.string.archived_successfully), ShadowToast.getTextOfLatestToast())
        // The backend must now hold this user's only library entry and mark it archived.
        waitUntil { runBlocking { app.appComponent.libraryService().getLibrary("thanks") }.single().archived }

        // Home goes through pause and resume before the archived list is checked.
        home.pause().resume()
        library.binding.tabs.getTabAt(3)!!.select()
        // The archived list shows exactly these two titles, the issue just archived coming last.
        waitUntil { titles() == listOf("Garden Life", "Summer 2026") }
    }
}
