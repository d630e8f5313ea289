/*
 * Backend response shapes for newsstands, catalog items, articles, banners, storefront lists,
 * tables of contents and subscriptions.
 */
package com.calnovo.services.model.response

import com.calnovo.services.model.PromotionType

data class NewsstandDto(val id: Int, val name: String, val requiresExplicitConsent: Boolean)

data class CategoryDto(val id: Int, val name: String)

data class IssueItemDto(
    val id: Int,
    val publicationId: Int,
    val publicationName: String,
    val categoryId: Int,
    val name: String,
    val price: Double,
    val currency: String,
    val free: Boolean,
)

data class ArticleDto(
    val id: Int,
    val issueId: Int,
    val publicationId: Int,
    val title: String,
    val summary: String,
    val page: Int,
    val tabs: List<String>,
)

/**
 * type picks the banner subclass in NewsstandsApiConverter.toBanner. condition, when set, must be
 * a ConditionType name.
 */
data class BannerDto(
    val id: Int,
    val type: String,
    val title: String,
    val target: String,
    val campaignCode: String?,
    val condition: String?,
)

/**
 * Only the list that matches type is read when it is converted; the others default to empty, so
 * they can be missing from a response.
 */
data class StorefrontListDto(
    val code: String,
    val type: String,
    val title: String,
    val issues: List<IssueItemDto> = emptyList(),
    val articles: List<ArticleDto> = emptyList(),
    val banners: List<BannerDto> = emptyList(),
    val categories: List<CategoryDto> = emptyList(),
)

data class TocDto(val articleId: Int, val title: String, val page: Int)

/**
 * prices and promotionType may be null.
 */
data class SubscriptionDto(
    val id: Int,
    val publicationId: Int,
    val product: ProductDto,
    val prices: List<PriceDto>?,
    val frequency: String,
    val promotionType: PromotionType?,
) {
    data class ProductDto(val name: String?, val type: Int, val credits: Int?)

    data class PriceDto(val amount: Double, val currency: String, val couponDto: CouponDto?)

    data class CouponDto(val campaignCode: String?)
}
