package com.calnovo.services.api

import com.calnovo.services.model.response.IssueItemDto

/** The backend's recommendation engine: what to read next, learned from tracked events. */
interface RecommendationsService {
    suspend fun getRecommendations(publicationId: Int, count: Int, page: Int, type: String): List<IssueItemDto>

    suspend fun trackEvent(event: String, publicationId: Int?, issueId: Int? = null, requestId: String? = null)
}
