/*
 * Backs the home screen. It answers configuration and sign-in queries, records session and tab
 * analytics, and starts activities from the application context. The suspending opens run through
 * runTask on the injected dispatchers and report failures as an unexpected error. A connectivity
 * callback asks the view to reload every tab when a default network becomes available.
 * registerServices and unregisterServices share that one callback object, so each registration
 * needs one matching unregistration.
 */
package com.calnovo.baseapplication.home.presentation.view.activity

import analytics.Analytics
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.baseapplication.story.presentation.view.activity.FeaturedArticlesActivity
import com.calnovo.sdk.article.domain.model.ArticleInformation
import com.calnovo.sdk.article.domain.model.IssueArticleId
import com.calnovo.services.api.LibraryService
import configuration.ConfigurationRepository
import reader.CalnovoSdkRepository
import dispatchers.CoroutineDispatchers
import issue.MagazineProfileRequest
import tabs.HomeTabs.TabKey
import usermanager.UserManagerRepository
import javax.inject.Inject

/**
 * The home screen's logic: which explore mode it shows, where a deep link to an issue leads, the
 * tracking of tabs and sessions, and reloading the tabs when the device is back online.
 */
class HomePresenter @Inject constructor(
    private val view: HomeView,
    private val application: Application,
    private val configurationRepository: ConfigurationRepository,
    private val userManagerRepository: UserManagerRepository,
    private val libraryService: LibraryService,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val coroutineDispatchers: CoroutineDispatchers,
) : BasePresenter() {
    private val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * The system calls onAvailable for each network that becomes the default, including right
     * after registration when one is already up.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = view.reloadAllTabs()
    }

    fun isLatestNewsIncluded() = configurationRepository.isLatestNewsIncluded()

    fun isUserLogged() = userManagerRepository.isUserLogged()

    fun registerSessionStart() = Analytics.trackEvent(application.getString(R.string.an_event_session_start))

    /**
     * The screen name is the runtime class name of the key, so each TabKey subclass or object is
     * tracked under its own name.
     */
    fun onFragmentShown(key: TabKey) = Analytics.trackScreen(application.getString(R.string.an_home), key.javaClass.simpleName)

    fun registerServices() = connectivity.registerDefaultNetworkCallback(networkCallback)

    fun unregisterServices() = connectivity.unregisterNetworkCallback(networkCallback)

    fun openFeaturedArticlesList(exploreTab: String) = start(FeaturedArticlesActivity.getCallingIntent(application, exploreTab))

    /** The magazine profile of the article's issue. */
    fun openIssueDetail(article: ArticleInformation.Full, sourceScreen: String) = start(
        MagazineProfileActivity.getCallingIntent(application, MagazineProfileRequest(article.publicationId, article.issueId), sourceScreen = sourceScreen)
    )

    /**
     * Opens one article as a single-item list starting at index 0. Success needs no further
     * action, and a failure shows the generic error.
     */
    fun openFeaturedArticle(issueId: Int, featuredArticleId: Int, exploreTab: String) = runTask(
        { calnovoSdkRepository.openArticles(listOf(IssueArticleId(issueId, featuredArticleId)), 0) },
        onSuccess = {},
        onError = { view.showUnexpectedError() },
        coroutineDispatchers = coroutineDispatchers,
    )

    /** The reader when the signed-in user owns the issue, its magazine profile otherwise. */
    fun openMagazineProfileOrReader(publicationId: Int, issueId: Int, pageIndex: Int?, featuredArticleId: Int?, sourceScreen: String?) =
        runTask(
            {
                // A signed-out user counts as not owning the issue, and no library call is made.
                // Otherwise any library entry whose issue id matches counts: for example, a
                // library holding issues 12 and 40 opens issue 40 in the reader.
                val user = userManagerRepository.getUser()
                user != null && libraryService.getLibrary(user.id).any { it.issue.id == issueId }
            },
            onSuccess = { owned ->
                if (owned) view.openReader(publicationId, issueId, pageIndex, featuredArticleId)
                else start(
                    MagazineProfileActivity.getCallingIntent(application, MagazineProfileRequest(publicationId, issueId), sourceScreen = sourceScreen.orEmpty())
                )
            },
            onError = { view.showUnexpectedError() },
            coroutineDispatchers = coroutineDispatchers,
        )

    /**
     * The NEW_TASK flag is needed because application is not an Activity context, and starting an
     * activity from it without this flag throws.
     */
    private fun start(intent: Intent) = application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
