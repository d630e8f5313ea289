/*
 * Acts as a reader SDK gateway. It lazily builds one CalnovoConfiguration.Builder from the reader
 * and app configuration repositories and wires the reader's conversion-box, paywall-button and
 * metered-paywall-banner callbacks. Each callback opens a screen from the Application context as a
 * new task, and the first two also log a CTA click event. addAnalyticTracker adds trackers to the
 * same builder that initializeReader later builds. initializeReader passes the built configuration
 * and API credentials to CalnovoPro.initialize. It then routes download notifications to the
 * library tab or the profile screen, and setThankYouCallbackAction relies on that initialization
 * having happened.
 */
package com.calnovo.baseapplication.initialization.data.repository

import android.app.Application
import android.content.Intent
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.aycrsubscriptionpage.presentation.AycrStartReadingActivity
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.issue.domain.SharingRepositoryInteractor
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.profile.presentation.view.ProfileActivity
import com.calnovo.baseapplication.story.domain.ArticleSwipeListener
import com.calnovo.sdk.CalnovoApiConfiguration
import com.calnovo.sdk.CalnovoConfiguration
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.CalnovoProPreferences
import readersdk.ReaderInitializationCallback
import issue.MagazineProfileRequest
import readerconfig.ReaderConfigurationRepository
import extensions.createEmptyStringIfNullOrWhiteSpace
import sharing.ShareArticleListener
import analytics.Analytics
import tracking.AnalyticsTracker
import reader.ReaderSdkGateway
import paywall.MeteredPaywallState
import paywall.MeteredPaywallStateResolver
import configuration.ConfigurationRepository
import resources.ResourcesRepository
import usermanager.UserManagerRepository
import javax.inject.Inject

internal class CalnovoReaderRepository @Inject constructor(
    private val application: Application,
    private val userManagerRepository: UserManagerRepository,
    private val readerConfigurationRepository: ReaderConfigurationRepository,
    private val configurationRepository: ConfigurationRepository,
    private val resourcesRepository: ResourcesRepository,
    private val sharingRepositoryInteractor: SharingRepositoryInteractor,
    private val articleSwipeListener: ArticleSwipeListener,
) : ReaderSdkGateway {

    companion object {
        private const val TAB_MENU_ID_EXTRA = "SELECTED_TAB"
    }

    /**
     * The builder is created on first access, and each repository value is read only at that
     * moment. Configuration changes made later do not reach this builder.
     */
    override val readerConfiguration: CalnovoConfiguration.Builder by lazy {
        CalnovoConfiguration.Builder(application)
            .enableBookmark(true)
            .enableNotifications(true)
            .enableTTS(true)
            .allowMobileDataDownloads(readerConfigurationRepository.canDownloadUsingCellular())
            .enableThumbnailsNavigation(readerConfigurationRepository.shouldEnableThumbnailNavigation())
            .setDefaultReaderMode(readerConfigurationRepository.getDefaultReadingModeForReaderSDK())
            .setDefaultAutoDeleteMode(readerConfigurationRepository.getAutoDeleteMode())
            .enablePdfMode(configurationRepository.isPdfModeEnabled())
            .enableTextMode(configurationRepository.isTextModeEnabled)
            .enableShareStoryLink(getShareArticleListener())
            .enableConversionBoxAction { _, publication, openReader ->
                startMagazineProfileFromConvertBox(
                    issueId = publication.issueId,
                    publicationId = publication.publicationId,
                    openReader = openReader,
                )
                // This callback logs paywall=false. It passes the article's featured flag and the
                // openReader value it received, which also selects the destination screen that
                // gets logged.
                trackClickCTAArticleReader(
                    publicationId = publication.publicationId,
                    issueId = publication.issueId,
                    articleId = publication.id,
                    articleName = publication.title,
                    publicationName = publication.publicationName,
                    sourceScreen = resourcesRepository.getString(R.string.an_screen_article_reader),
                    openReader = openReader,
                    paywall = false,
                    featuredArticle = publication.isFeaturedArticle,
                )
            }
            .enablePaywallConversionButtonAction { _, publication ->
                startMagazineProfileFromConvertBox(
                    issueId = publication.issueId,
                    publicationId = publication.publicationId,
                    openReader = false,
                )
                // This callback never opens the reader, so it always logs paywall=true,
                // featuredArticle=false and the issue profile as the destination.
                trackClickCTAArticleReader(
                    publicationId = publication.publicationId,
                    issueId = publication.issueId,
                    articleId = publication.id,
                    articleName = publication.title,
                    publicationName = publication.publicationName,
                    sourceScreen = resourcesRepository.getString(R.string.an_screen_article_reader),
                    openReader = false,
                    paywall = true,
                    featuredArticle = false,
                )
            }
            .enableMeteredPaywallBannerAction { _, publicationId, issueId ->
                val status = MeteredPaywallStateResolver().resolve(configurationRepository)
                // The resolver is created and run on every banner tap, so the current
                // metered-paywall configuration decides between the magazine profile and the
                // subscription page.
                when (status) {
                    is MeteredPaywallState.MagazineProfile -> {
                        startMagazineProfileFromMeteredPaywallConvertBox(
                            publicationId = publicationId,
                            issueId = issueId,
                        )
                    }
                    is MeteredPaywallState.Aycr -> {
                        startAycrSubscriptionPage(
                            publicationId = publicationId,
                            issueId = issueId,
                        )
                    }
                }
            }
            .setArticleSwipeListener(articleSwipeListener)
    }

    /**
     * The tracker goes onto the lazily created builder. Trackers added before initializeReader are
     * therefore on the builder when build() is called.
     */
    override fun addAnalyticTracker(tracker: AnalyticsTracker) {
        readerConfiguration.addTracker(tracker)
    }

    /**
     * initialize must run before any CalnovoPro.sdk() call below.
     */
    override fun initializeReader() {
        CalnovoPro.initialize(
            application,
            getCalnovoApiConfiguration(),
            readerConfiguration
                .build(),
            ReaderInitializationCallback.create()
        )

        // A fresh Intent is passed for each download state. The paused-on-mobile-data case opens
        // the profile screen; every other case opens HomeActivity on the read tab.
        CalnovoPro.sdk().engine.setDownloadCompletedPendingIntent(getLibraryIntent())
        CalnovoPro.sdk().engine.setDownloadErrorPendingIntent(getLibraryIntent())
        CalnovoPro.sdk().engine.setDownloadProgressPendingIntent(getLibraryIntent())
        CalnovoPro.sdk().engine.setDownloadPausedMobileDataPendingIntent(getProfileIntent())
        CalnovoPro.sdk().engine.setDownloadPausedNoInternetPendingIntent(getLibraryIntent())
    }

    /**
     * Both arguments are string resource ids, which the SDK receives as-is, together with the
     * caller's action.
     */
    override fun setThankYouCallbackAction(action: (CalnovoProPreferences.IssueViewIdentifier) -> Unit) {
        CalnovoPro.sdk().preferences.setThankYouForReadingButtonAction(R.string.archive_this_issue,
            action, R.string.archived_successfully)
    }

    private fun getLibraryIntent(): Intent {
        val intent = Intent(application, HomeActivity::class.java)
        // HomeActivity receives the id of the read menu item under the SELECTED_TAB key, which
        // selects that tab.
        intent.putExtra(TAB_MENU_ID_EXTRA, R.id.menu_read)
        return intent
    }

    private fun getShareArticleListener(): ShareArticleListener? {
        // The branches are checked in order. With sharing and story sharing on, a non-empty base
        // URL and the link not disabled, a link share listener is returned. An empty base URL
        // gives the plain story share listener. Any other case returns null. For example, sharing
        // and story sharing on, URL non-empty and the link disabled: the first branch fails on the
        // disabled check, the second fails on the non-empty URL, so the result is null.
        return when {
            configurationRepository.isShareEnabled &&
                configurationRepository.isStoryShareEnabled &&
                configurationRepository.storyShareBaseUrl.isNotEmpty() &&
                !configurationRepository.isStoryShareLinkDisabled -> {
                    sharingRepositoryInteractor.sharingRepository.getStoryLinkShareListener()
                }
            configurationRepository.isShareEnabled &&
                configurationRepository.isStoryShareEnabled &&
                configurationRepository.storyShareBaseUrl.isEmpty() -> {
                sharingRepositoryInteractor.sharingRepository.getStoryShareListener()
            }
            else -> {
                null
            }
        }
    }

    private fun getProfileIntent() = Intent(application, ProfileActivity::class.java)

    /**
     * The client id and secret are passed through createEmptyStringIfNullOrWhiteSpace before being
     * sent. The newsstand id comes from the user manager, and the remaining values come from
     * resources.
     */
    private fun getCalnovoApiConfiguration() = CalnovoApiConfiguration(
        clientId = resourcesRepository.getString(R.string.zenith_client_id).createEmptyStringIfNullOrWhiteSpace(),
        clientSecret = resourcesRepository.getString(R.string.zenith_client_secret).createEmptyStringIfNullOrWhiteSpace(),
        newsStandId = userManagerRepository.getNewsstandId(),
        applicationId = resourcesRepository.getInt(R.integer.zenith_application_id),
        projectId = resourcesRepository.getInt(R.integer.zenith_project_id),
        zenithUrl = resourcesRepository.getString(R.string.zenith_host)
    )

    private fun startMagazineProfileFromConvertBox(
        issueId: Int,
        publicationId: Int,
        openReader: Boolean,
    ) {
        val magazineProfileRequest = MagazineProfileRequest(publicationId = publicationId, issueId = issueId)
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
        // context rather than from an Activity.
        application.startActivity(
            MagazineProfileActivity.getCallingIntent(
                context = application,
                magazineProfileRequest = magazineProfileRequest,
                openReader = openReader
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun startMagazineProfileFromMeteredPaywallConvertBox(
        issueId: Int,
        publicationId: Int,
    ) {
        val magazineProfileRequest = MagazineProfileRequest(publicationId = publicationId, issueId = issueId)
        // Unlike the other convert-box path, this one passes a source screen string taken from the
        // SDK's own resources, and it does not pass openReader.
        val sourceScreen =
            resourcesRepository.getString(com.calnovo.sdk.R.string.zsdk_an_value_sourcescreen_article_counter_cta)
        application.startActivity(
            MagazineProfileActivity.getCallingIntent(
                context = application,
                magazineProfileRequest = magazineProfileRequest,
                sourceScreen = sourceScreen
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun startAycrSubscriptionPage(issueId: Int, publicationId: Int) {
        application.startActivity(
            AycrStartReadingActivity.getCallingIntent(
                context = application,
                issueId = issueId,
                publicationId = publicationId,
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun trackClickCTAArticleReader(
        publicationId: Int,
        issueId: Int,
        articleId: Int,
        articleName: String,
        publicationName: String,
        sourceScreen: String,
        openReader: Boolean,
        paywall: Boolean,
        featuredArticle: Boolean,
    ) {
        // Every key and the event name are resolved from string resources, mixing app and SDK
        // resource sets. Numbers and booleans are stored as their toString() forms, for example
        // "true".
        val extraData = HashMap<String, String>().apply {
            put(resourcesRepository.getString(R.string.an_param_publication_id), publicationId.toString())
            put(resourcesRepository.getString(R.string.an_param_issue_id), issueId.toString())
            put(resourcesRepository.getString(R.string.an_param_article_id), articleId.toString())
            put(resourcesRepository.getString(com.calnovo.sdk.R.string.an_param_article_name), articleName)
            put(resourcesRepository.getString(com.calnovo.sdk.R.string.an_param_publication_name), publicationName)
            put(resourcesRepository.getString(com.calnovo.sdk.R.string.an_param_source_screen), sourceScreen)
            // openReader picks the logged destination: true logs the issue reader screen, false
            // logs the issue profile screen.
            if (openReader) {
                put(
                    resourcesRepository.getString(R.string.an_param_dest_screen),
                    resourcesRepository.getString(R.string.an_screen_issue_reader)
                )
            } else {
                put(
                    resourcesRepository.getString(R.string.an_param_dest_screen),
                    resourcesRepository.getString(R.string.an_screen_issue_profile)
                )
            }
            put(resourcesRepository.getString(R.string.an_param_paywall), paywall.toString())
            put(resourcesRepository.getString(R.string.an_param_featured_article), featuredArticle.toString())
        }

        // The event is sent through the static Analytics.trackEvent call with the map built above,
        // not through the trackers added to the builder.
        Analytics.trackEvent(resourcesRepository.getString(R.string.an_click_cta), extraData)
    }
}
