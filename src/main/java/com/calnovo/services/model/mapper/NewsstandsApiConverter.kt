/*
 * Turns storefront DTOs into screen entities. Each list's type decides which of its DTO lists
 * becomes the items: "banner", "category" and "article", with any other type read as issues.
 * toBanner likewise picks the banner subclass from the banner's type, with any unknown type
 * becoming a DestinationBanner. It also parses the condition string into ConditionType.
 */
package com.calnovo.services.model.mapper

import category.Category
import com.calnovo.services.model.response.ArticleDto
import com.calnovo.services.model.response.BannerDto
import com.calnovo.services.model.response.IssueItemDto
import com.calnovo.services.model.response.StorefrontListDto
import issue.MagazineProfileRequest
import listing.BaseListEntity
import storefront.BannerItem
import storefront.CampaignBanner
import storefront.DestinationBanner
import storefront.ExternalBanner
import storefront.LinkBanner
import storefront.ProductBanner
import storefront.StoryEntity
import storefront.WebBanner

/** Turns the backend's answers into what the screens show. */
object NewsstandsApiConverter {
    /**
     * Banner condition strings must match these names exactly, because valueOf throws
     * IllegalArgumentException for any other string.
     */
    enum class ConditionType { SignedOut, SignedIn, Subscribed, NotSubscribed }

    fun toStorefront(lists: List<StorefrontListDto>): List<BaseListEntity> = lists.map { list ->
        BaseListEntity(
            code = list.code,
            type = list.type,
            title = list.title,
            items = when (list.type) {
                "banner" -> list.banners.map(::toBanner)
                "category" -> list.categories.map { Category(it.id, it.name) }
                "article" -> list.articles.map(::toStory)
                else -> list.issues.map(::toIssue)
            },
        )
    }

    /**
     * The DTO's id becomes the issueId of the request.
     */
    fun toIssue(issue: IssueItemDto) = MagazineProfileRequest(
        publicationId = issue.publicationId,
        issueId = issue.id,
        name = issue.name,
        publicationName = issue.publicationName,
    )

    fun toStory(article: ArticleDto) =
        StoryEntity(article.id, article.publicationId, article.issueId, article.title, article.summary)

    fun toBanner(banner: BannerDto): BannerItem {
        // A banner with no condition keeps a null condition.
        val condition = banner.condition?.let { ConditionType.valueOf(it) }
        return when (banner.type) {
            "link" -> LinkBanner(banner.id, banner.title, condition, banner.target)
            "external" -> ExternalBanner(banner.id, banner.title, condition, banner.target)
            "campaign" -> CampaignBanner(banner.id, banner.title, condition, banner.target, banner.campaignCode)
            "web" -> WebBanner(banner.id, banner.title, condition, banner.target)
            "product" -> banner.target.split("/").let {
                // A product target "12/345" splits into the ints 12 and 345, passed in that order
                // after the condition.
                ProductBanner(banner.id, banner.title, condition, it[0].toInt(), it[1].toInt())
            }
            else -> DestinationBanner(banner.id, banner.title, condition, banner.target)
        }
    }
}
