package com.calnovo.baseapplication.reader

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.setOnline
import com.calnovo.sdk.CalnovoApiConfiguration
import com.calnovo.sdk.CalnovoConfiguration
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.ReaderActivity
import configuration.ConfigurationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import paywall.MeteredPaywallState
import paywall.MeteredPaywallStateResolver
import readersdk.ReaderInitializationCallback

@RunWith(RobolectricTestRunner::class)
class ReaderSetUpTest {
    private val app = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<String>()

    private fun initialize(configure: CalnovoConfiguration.Builder.() -> Unit = {}) = CalnovoPro.initialize(
        app, CalnovoApiConfiguration("", "", 1, 1, 1, ""),
        CalnovoConfiguration.Builder(app).apply(configure).build(), ReaderInitializationCallback.create()
    )

    @After
    fun tearDown() = initialize()

    @Test
    fun theMeteredPaywallLeadsWhereTheConfigurationSays() {
        assertEquals(MeteredPaywallState.Aycr, MeteredPaywallStateResolver().resolve(ConfigurationRepository(app)))
        val off = object : Application() {
            init { attachBaseContext(app) }

            @Suppress("DEPRECATION")
            override fun getResources() = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getBoolean(id: Int) = id != R.bool.metered_paywall_aycr && super.getBoolean(id)
            }
        }
        assertEquals(MeteredPaywallState.MagazineProfile, MeteredPaywallStateResolver().resolve(ConfigurationRepository(off)))
    }

    @Test
    fun anArticleOffersTheConfiguredActionsAndOnlyOnePaidArticleIsMetered() {
        initialize {
            enableConversionBoxAction { _, article, openReader -> calls += "box ${article.id} $openReader" }
            enablePaywallConversionButtonAction { _, article -> calls += "paywall ${article.issueId} ${article.publicationName}" }
            enableMeteredPaywallBannerAction { _, publicationId, issueId -> calls += "metered $publicationId $issueId" }
            enableShareStoryLink { issueId, articleId, title -> calls += "share $issueId $articleId $title" }
            setArticleSwipeListener { issueId, articleId -> calls += "swipe $issueId $articleId" }
        }
        val intent = Intent(app, ReaderActivity::class.java).putExtra(ReaderActivity.EXTRA_ARTICLES, arrayOf("1012/50002", "1021/50003"))
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get()
        listOf(ReaderActivity.METERED_BANNER, ReaderActivity.CONVERSION_BOX, ReaderActivity.SHARE, ReaderActivity.NEXT)
            .forEach { reader.texts().getValue(it).performClick() }
        assertFalse("Elections across the world" in reader.texts())
        reader.texts().getValue(ReaderActivity.PAYWALL).performClick()
        assertEquals(
            listOf("metered 101 1012", "box 50002 true", "share 1012 50002 Council budget explained", "swipe 1021 50003", "paywall 1021 World Weekly"),
            calls
        )
    }

    @Test
    fun theThankYouButtonRunsTheActionOnTheIssue() {
        CalnovoPro.sdk().preferences.setThankYouForReadingButtonAction(R.string.archive_this_issue, { calls += "archive ${it.issueId}" }, R.string.archived_successfully)
        val intent = Intent(app, ReaderActivity::class.java).putExtra(ReaderActivity.EXTRA_ISSUE_ID, 2011)
        Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get().texts().getValue("Archive this issue").performClick()
        assertEquals(listOf("archive 2011"), calls)
        assertEquals("Issue archived", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachDownloadOutcomeNotifiesWithItsIntent() {
        initialize { allowMobileDataDownloads(false) }
        val engine = CalnovoPro.sdk().engine
        engine.setDownloadCompletedPendingIntent(Intent("completed"))
        engine.setDownloadErrorPendingIntent(Intent("error"))
        engine.setDownloadPausedMobileDataPendingIntent(Intent("mobile"))
        engine.setDownloadPausedNoInternetPendingIntent(Intent("offline"))
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fun outcome(issueId: Int) = engine.download(app, issueId).let { shadowOf(shown.getNotification(issueId).contentIntent).savedIntent.action }

        assertEquals("mobile", outcome(1021))
        setOnline(app, true)
        assertEquals("completed", outcome(1011))
        assertEquals("error", outcome(9999))
        setOnline(app, false)
        assertEquals("offline", outcome(2012))
        assertEquals(listOf(1011), listOf(1011, 1021, 2012).filter(engine::isDownloaded))
    }
}
