// Stand-in for the app's backend server: the recommendation engine. It recommends the issues of
// other publications, those of the same category first, and learns the reader's latest
// publication from the tracked events.
package com.calnovo.backend

import com.calnovo.services.api.RecommendationsService
import com.calnovo.services.model.response.IssueItemDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecommendationsBackend @Inject constructor(
    private val server: Server,
    private val catalog: Catalog,
) : RecommendationsService {
    private var lastPublicationId: Int? = null

    override suspend fun getRecommendations(publicationId: Int, count: Int, page: Int, type: String) = server.call {
        recommendFor(publicationId).drop((page - 1) * count).take(count)
    }

    override suspend fun trackEvent(event: String, publicationId: Int?, issueId: Int?, requestId: String?) = server.call {
        if (publicationId != null) lastPublicationId = publicationId
    }

    /** For the storefront: after the latest publication the reader looked at, or the whole catalog. */
    fun forStorefront(): List<IssueItemDto> = lastPublicationId?.let(::recommendFor) ?: catalog.issues

    private fun recommendFor(publicationId: Int): List<IssueItemDto> {
        val category = catalog.issues.firstOrNull { it.publicationId == publicationId }?.categoryId
        return catalog.issues.filter { it.publicationId != publicationId }.sortedBy { if (it.categoryId == category) 0 else 1 }
    }
}
