/*
 * Thin layer over the recommendations service and the configuration's recommendations flag. Each
 * track method builds the event name the service receives, joining its fields with spaces, and
 * passes on only the ids it has.
 */
package com.calnovo.baseapplication.issue.domain

import com.calnovo.services.api.RecommendationsService
import configuration.ConfigurationRepository
import javax.inject.Inject

/** Recommendations of the backend's engine, and the events it learns from. */
class RecommendationsInteractor @Inject constructor(
    private val recommendationsService: RecommendationsService,
    private val configurationRepository: ConfigurationRepository,
) {
    fun getAreRecommendationsEnabled() = configurationRepository.areRecommendationsEnabled()

    suspend fun getRecommendations(publicationPrid: Int, noOfMags: Int, currentPage: Int, type: String) =
        recommendationsService.getRecommendations(publicationPrid, noOfMags, currentPage, type)

    /**
     * productType goes into the event name; for example 2 gives "BUY_INIT type=2".
     */
    suspend fun trackBuyInitEvent(publicationPrid: Int, issuePrid: Int?, productType: Int) =
        recommendationsService.trackEvent("BUY_INIT type=$productType", publicationPrid, issuePrid)

    suspend fun trackReadEvent(publicationPrid: Int, issuePrid: Int) =
        recommendationsService.trackEvent("READ", publicationPrid, issuePrid)

    /**
     * Only the request id is passed by name, so the issue argument keeps the service's default.
     */
    suspend fun trackRecClickEvent(type: String, publicationPrid: Int, requestId: String?) =
        recommendationsService.trackEvent("REC_CLICK $type", publicationPrid, requestId = requestId)

    suspend fun trackViewEvent(publicationPrid: Int) = recommendationsService.trackEvent("VIEW", publicationPrid)

    /**
     * The ids are written with List.toString, as in "SHOW latest [12, 34]", and no publication id
     * is passed.
     */
    suspend fun trackShowRecommendActionEvent(type: String, publicationIds: List<Int>) =
        recommendationsService.trackEvent("SHOW $type $publicationIds", null)
}
