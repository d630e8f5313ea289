/*
 * Shared fixtures for the issue tests: a Timber tree that captures analytics log lines, and a Shop
 * that builds MagazineProfileInteractor over in-process backends. Shop creates the server,
 * catalog, recommendations and newsstands in dependency order, because each is passed into the
 * next. It wraps the recommendations service so that trackEvent calls are recorded in engineEvents
 * instead of being forwarded. The configured argument lets a test change only the Application the
 * configuration reads its flags from.
 */
package com.calnovo.baseapplication.issue

import android.app.Application
import com.calnovo.backend.Catalog
import com.calnovo.backend.NewsstandsBackend
import com.calnovo.backend.RecommendationsBackend
import com.calnovo.backend.Server
import com.calnovo.baseapplication.issue.domain.RecommendationsInteractor
import com.calnovo.baseapplication.issue.domain.magazineprofile.MagazineProfileInteractor
import com.calnovo.services.api.RecommendationsService
import configuration.ConfigurationRepository
import reader.CalnovoSdkRepository
import dispatchers.CoroutineDispatchers
import newsstands.NewsstandsDatabaseRepository
import sharing.SharingRepository
import review.ReviewInteractor
import resources.ResourcesRepository
import timber.log.Timber
import analytics.CalnovoAnalyticsRepository
import java.util.concurrent.CopyOnWriteArrayList

/** Records the analytics events the app writes to the log. */
class AnalyticsLog : Timber.Tree() {
    /**
     * A copy-on-write list tolerates lines logged from other threads while the test thread reads
     * or filters it.
     */
    val events = CopyOnWriteArrayList<String>()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only lines tagged "Analytics" are kept, without their "event " prefix, so each entry
        // reads as the event name, then " {", then its parameters.
        if (tag == "Analytics") events += message.removePrefix("event ")
    }

    /**
     * Matching on "name {" keeps a name from also selecting longer event names that merely start
     * with it.
     */
    fun named(name: String) = events.filter { it.startsWith("$name {") }

    /** The parameter's value in each of the named events. */
    fun values(name: String, parameter: String) = named(name).map { Regex("$parameter=([^,}]+)").find(it)?.groupValues?.get(1) }
}

/** The shop over the backend stand-in, with the events sent to the recommendation engine recorded. */
class Shop(app: Application, configured: Application = app) {
    /**
     * Each entry is "event publicationId issueId", with null printed for a missing id.
     */
    val engineEvents = CopyOnWriteArrayList<String>()
    private val server = Server(app)
    val catalog = Catalog(app)
    private val recommendations = RecommendationsBackend(server, catalog)
    val newsstands = NewsstandsBackend(server, catalog, recommendations)
    /**
     * Delegation sends every other call to the recommendations backend; only trackEvent is
     * replaced.
     */
    private val engine = object : RecommendationsService by recommendations {
        override suspend fun trackEvent(event: String, publicationId: Int?, issueId: Int?, requestId: String?) {
            engineEvents += "$event $publicationId $issueId"
        }
    }
    /**
     * Feature flags are read from the configured Application, while every other repository uses
     * app.
     */
    private val configuration = ConfigurationRepository(configured)
    val interactor = ResourcesRepository(app).let { resources ->
        MagazineProfileInteractor(
            configuration, RecommendationsInteractor(engine, configuration),
            CalnovoSdkRepository(app), CalnovoAnalyticsRepository(resources), resources, SharingRepository(app),
            NewsstandsDatabaseRepository(newsstands), newsstands, ReviewInteractor(app), CoroutineDispatchers()
        )
    }
}
