// Stand-in for the app's backend server: categories and search, computed from the catalog.
package com.calnovo.backend

import com.calnovo.services.api.SearchService
import javax.inject.Inject

class SearchBackend @Inject constructor(private val server: Server, private val catalog: Catalog) : SearchService {
    override suspend fun getCategories(newsstandId: Int) = server.call {
        checkNewsstand(newsstandId)
        catalog.categories
    }

    override suspend fun searchPublications(newsstandId: Int, query: String, page: Int) = server.call {
        checkNewsstand(newsstandId)
        catalog.issues.groupBy { it.publicationId }.values.map { issues -> issues.maxBy { it.id } }
            .filter { it.publicationName.contains(query, ignoreCase = true) }.page(page)
    }

    override suspend fun searchArticles(newsstandId: Int, query: String, page: Int) = server.call {
        checkNewsstand(newsstandId)
        catalog.articles.filter { it.title.contains(query, ignoreCase = true) || it.summary.contains(query, ignoreCase = true) }.page(page)
    }

    private fun <T> List<T>.page(page: Int) = drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)

    private fun checkNewsstand(newsstandId: Int) {
        if (newsstandId != catalog.newsstand.id) throw notFound("newsstand $newsstandId")
    }

    private companion object {
        /** Small, as the catalog is. */
        const val PAGE_SIZE = 2
    }
}
