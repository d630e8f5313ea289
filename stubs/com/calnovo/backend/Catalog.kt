// Stand-in for the app's backend server: the catalog it serves, read from stubs/res/raw/catalog.json.
package com.calnovo.backend

import android.app.Application
import com.audiencemedia.app1928.R
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.services.model.PromotionType
import com.calnovo.services.model.response.ArticleDto
import com.calnovo.services.model.response.BannerDto
import com.calnovo.services.model.response.CategoryDto
import com.calnovo.services.model.response.IssueItemDto
import com.calnovo.services.model.response.NewsstandDto
import com.calnovo.services.model.response.SubscriptionDto
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Catalog @Inject constructor(application: Application) {
    val json = JSONObject(application.resources.openRawResource(R.raw.catalog).bufferedReader().use { it.readText() })

    val newsstand = json.getJSONObject("newsstand").let {
        NewsstandDto(it.getInt("id"), it.getString("name"), it.getBoolean("requiresExplicitConsent"))
    }
    val categories = objects("categories").map { CategoryDto(it.getInt("id"), it.getString("name")) }
    private val publications = objects("publications").associateBy { it.getInt("id") }
    val issues = objects("issues").map {
        val publication = publications.getValue(it.getInt("publicationId"))
        IssueItemDto(
            it.getInt("id"), publication.getInt("id"), publication.getString("name"), publication.getInt("categoryId"),
            it.getString("name"), it.getDouble("price"), it.getString("currency"), it.getBoolean("free"),
        )
    }
    val articles = objects("articles").map {
        val issue = issue(it.getInt("issueId"))
        ArticleDto(
            it.getInt("id"), issue.id, issue.publicationId, it.getString("title"), it.getString("summary"),
            it.getInt("page"), strings(it.getJSONArray("tabs")),
        )
    }
    val banners = objects("banners").map {
        BannerDto(it.getInt("id"), it.getString("type"), it.getString("title"), it.getString("target"),
            it.optString("campaignCode").takeUnless { _ -> it.isNull("campaignCode") },
            it.optString("condition").takeUnless { _ -> it.isNull("condition") })
    }
    val subscriptions = objects("subscriptions").map {
        val coupon = if (it.isNull("campaignCode")) null else SubscriptionDto.CouponDto(it.getString("campaignCode"))
        SubscriptionDto(
            it.getInt("id"), it.getInt("publicationId"),
            SubscriptionDto.ProductDto(it.getString("name"), it.getInt("type"), if (it.isNull("credits")) null else it.getInt("credits")),
            listOf(SubscriptionDto.PriceDto(it.getDouble("price"), it.getString("currency"), coupon)),
            it.getString("frequency"),
            when (it.optString("promotionType")) {
                "FreeTrialOffer" -> PromotionType.FreeTrialOffer
                "SinglePaymentIntroductoryOffer" -> PromotionType.SinglePaymentIntroductoryOffer
                "RecurrentPaymentIntroductoryOffer" -> PromotionType.RecurrentPaymentIntroductoryOffer
                else -> null
            },
        )
    }

    fun issue(id: Int) = issues.firstOrNull { it.id == id } ?: throw notFound("issue $id")

    fun objects(name: String): List<JSONObject> = json.getJSONArray(name).let { array -> List(array.length()) { array.getJSONObject(it) } }

    fun strings(array: JSONArray): List<String> = List(array.length()) { array.getString(it) }
}

/** What the server answers for an unknown id. */
fun notFound(what: String) = CalnovoErrorType.ApiError("404", "Not found: $what")
