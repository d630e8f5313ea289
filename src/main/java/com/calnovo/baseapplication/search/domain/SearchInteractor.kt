/*
 * Fetches the newsstand's categories and searches its publications and articles, mapping the
 * service responses into app models. Each call first reads the current newsstand id from the
 * database and then calls the search service with it.
 */
package com.calnovo.baseapplication.search.domain

import category.Category
import com.calnovo.services.api.SearchService
import com.calnovo.services.model.mapper.NewsstandsApiConverter
import search.ArticleItem
import issue.MagazineProfileRequest
import newsstands.NewsstandsDatabaseRepository
import javax.inject.Inject

/** The newsstand's categories and search, as the search screens show them; pages start at 1. */
class SearchInteractor @Inject constructor(
    private val searchService: SearchService,
    private val newsstandsDatabaseRepository: NewsstandsDatabaseRepository,
) {
    /**
     * Keeps only the id and name of each category.
     */
    suspend fun getCategories() = searchService.getCategories(newsstandId()).map { Category(it.id, it.name) }

    suspend fun searchPublications(query: String, page: Int) =
        searchService.searchPublications(newsstandId(), query, page).map(NewsstandsApiConverter::toIssue)

    /**
     * Each article carries a MagazineProfileRequest built from its publication and issue ids,
     * which is enough to open the issue it belongs to.
     */
    suspend fun searchArticles(query: String, page: Int) = searchService.searchArticles(newsstandId(), query, page).map {
        ArticleItem(it.id, it.title, it.summary, MagazineProfileRequest(it.publicationId, it.issueId))
    }

    /**
     * Looked up again on every call, so a change of newsstand applies to the next request.
     */
    private suspend fun newsstandId() = newsstandsDatabaseRepository.getNewsstandInfo().id
}
