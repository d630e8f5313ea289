/*
 * Suspend calls that return response models for a newsstand's catalogue: the newsstand itself, its
 * storefront lists, category issues, single issues with their tables of contents, subscriptions,
 * featured and latest articles. Six of the calls take a newsstand id. The others take an issue id,
 * a publication id, or nothing. Callers must run them from a coroutine, since each one suspends.
 */
package newsstands

import com.calnovo.services.model.response.ArticleDto
import com.calnovo.services.model.response.IssueItemDto
import com.calnovo.services.model.response.NewsstandDto
import com.calnovo.services.model.response.StorefrontListDto
import com.calnovo.services.model.response.SubscriptionDto
import com.calnovo.services.model.response.TocDto

/** The backend's catalog of one newsstand. */
interface NewsstandsService {
    suspend fun getNewsstand(): NewsstandDto

    suspend fun getStorefront(newsstandId: Int): List<StorefrontListDto>

    suspend fun getCategoryIssues(newsstandId: Int, categoryId: Int): List<IssueItemDto>

    suspend fun getIssue(issueId: Int): IssueItemDto

    suspend fun getIssueTocs(newsstandId: Int, issueId: Int, limit: Int): List<TocDto>

    suspend fun getSubscriptions(publicationId: Int): List<SubscriptionDto>

    /** The publication's newest issue. */
    suspend fun getLatestIssue(publicationId: Int): IssueItemDto

    /** The names of the featured-article tabs. */
    suspend fun getFeaturedTabs(newsstandId: Int): List<String>

    suspend fun getFeaturedArticles(newsstandId: Int, tab: String): List<ArticleDto>

    suspend fun getLatestArticles(newsstandId: Int): List<ArticleDto>
}
