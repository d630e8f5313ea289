package com.calnovo.services.api

import com.calnovo.services.model.response.ArticleDto
import com.calnovo.services.model.response.CategoryDto
import com.calnovo.services.model.response.IssueItemDto

/** The backend's search in a newsstand's catalog; results come a page at a time, from page 1. */
interface SearchService {
    suspend fun getCategories(newsstandId: Int): List<CategoryDto>

    /** The newest issue of each publication whose name holds the query, in any case. */
    suspend fun searchPublications(newsstandId: Int, query: String, page: Int): List<IssueItemDto>

    /** The articles whose title or summary holds the query, in any case. */
    suspend fun searchArticles(newsstandId: Int, query: String, page: Int): List<ArticleDto>
}
