// Stand-in for the app's backend server: the newsstand's storefront, issues, tables of contents
// and subscriptions, computed from the catalog.
package com.calnovo.backend

import com.calnovo.services.model.response.StorefrontListDto
import com.calnovo.services.model.response.TocDto
import javax.inject.Inject
import newsstands.NewsstandsService

class NewsstandsBackend @Inject constructor(
    private val server: Server,
    private val catalog: Catalog,
    private val recommendations: RecommendationsBackend,
) : NewsstandsService {
    override suspend fun getNewsstand() = server.call { catalog.newsstand }

    override suspend fun getStorefront(newsstandId: Int) = server.call {
        checkNewsstand(newsstandId)
        catalog.objects("lists").map { list ->
            val code = list.getString("code")
            val type = list.getString("type")
            val title = list.getString("title")
            when (type) {
                "banner" -> StorefrontListDto(code, type, title, banners = catalog.banners)
                "category" -> StorefrontListDto(code, type, title, categories = catalog.categories)
                "article" -> StorefrontListDto(code, type, title, articles = list.getJSONArray("articles").let { ids ->
                    List(ids.length()) { index -> catalog.articles.first { it.id == ids.getInt(index) } }
                })
                "recommendation" -> StorefrontListDto(code, type, title, issues = recommendations.forStorefront())
                else -> StorefrontListDto(code, type, title, issues = list.getJSONArray("issues").let { ids ->
                    List(ids.length()) { catalog.issue(ids.getInt(it)) }
                })
            }
        }
    }

    override suspend fun getCategoryIssues(newsstandId: Int, categoryId: Int) = server.call {
        checkNewsstand(newsstandId)
        catalog.issues.filter { it.categoryId == categoryId }
    }

    override suspend fun getIssue(issueId: Int) = server.call { catalog.issue(issueId) }

    override suspend fun getIssueTocs(newsstandId: Int, issueId: Int, limit: Int) = server.call {
        checkNewsstand(newsstandId)
        catalog.issue(issueId)
        catalog.articles.filter { it.issueId == issueId }.sortedBy { it.page }.take(limit)
            .map { TocDto(it.id, it.title, it.page) }
    }

    override suspend fun getSubscriptions(publicationId: Int) = server.call {
        catalog.subscriptions.filter { it.publicationId == publicationId }
    }

    /** The publication's newest issue (the highest id). */
    override suspend fun getLatestIssue(publicationId: Int) = server.call {
        catalog.issues.filter { it.publicationId == publicationId }.maxByOrNull { it.id } ?: throw notFound("issues of publication $publicationId")
    }

    override suspend fun getFeaturedTabs(newsstandId: Int) = server.call {
        checkNewsstand(newsstandId)
        catalog.strings(catalog.json.getJSONArray("featuredTabs"))
    }

    override suspend fun getFeaturedArticles(newsstandId: Int, tab: String) = server.call {
        checkNewsstand(newsstandId)
        catalog.articles.filter { tab in it.tabs }
    }

    /** The articles of each publication's newest issue (the highest id). */
    override suspend fun getLatestArticles(newsstandId: Int) = server.call {
        checkNewsstand(newsstandId)
        val latest = catalog.issues.groupBy { it.publicationId }.values.map { issues -> issues.maxOf { it.id } }
        catalog.articles.filter { it.issueId in latest }
    }

    private fun checkNewsstand(newsstandId: Int) {
        if (newsstandId != catalog.newsstand.id) throw notFound("newsstand $newsstandId")
    }
}
