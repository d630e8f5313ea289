/*
 * Tests of MagazineProfileInteractor: the analytics events its purchase and card-click tracking
 * log, the events it sends to the recommendation engine, and the lookups that turn null when a
 * configuration flag is off. JUnit builds a new instance for each test, so every test gets a fresh
 * Shop and AnalyticsLog. The log is planted before each test and uprooted after it, so no lines
 * leak between tests. Engine events arrive asynchronously, so tests wait for the expected count
 * and compare them as sets.
 */
package com.calnovo.baseapplication.issue

import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.configured
import com.calnovo.baseapplication.issue.domain.magazineprofile.MagazineProfileInteractor.SubscriptionType
import com.calnovo.baseapplication.waitUntil
import com.calnovo.services.model.PromotionType
import com.calnovo.services.model.request.PurchaseMode
import com.calnovo.services.model.response.SubscriptionDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class MagazineProfileInteractorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val shop = Shop(app)
    private val interactor = shop.interactor
    private val analytics = AnalyticsLog()
    /**
     * The monthly subscription is looked up by id in the catalog so tests can copy it with other
     * fields.
     */
    private val monthly = shop.catalog.subscriptions.first { it.id == 7001 }

    @Before
    fun plant() = Timber.plant(analytics)

    @After
    fun uproot() = Timber.uproot(analytics)

    /**
     * Fixed purchase of issue 1012 of publication 101 with product type 3, which maps to Time.
     */
    private fun subscribe(banner: String? = null, subscription: SubscriptionDto = monthly) = interactor.trackClickPurchase(
        1012, 101, 3, "Daily Courier", subscription, "monthly", PurchaseMode.SUBSCRIPTION, banner, "shop"
    )

    @Test
    fun subscriptionAndSingleIssueLogTheirOwnEvents() {
        interactor.trackClickPurchase(1012, 101, 1, "Daily Courier", null, "", PurchaseMode.SINGLE_ISSUE, null, "shop")
        subscribe()
        // Each purchase logs its specific event first and then the generic click_issue_purchase.
        assertEquals(
            listOf("click_issue_profile_buy", "click_issue_purchase", "click_issue_profile_subscribe", "click_issue_purchase"),
            analytics.events.map { it.substringBefore(" {") }
        )
        assertEquals(listOf("single_issue", "subscription"), analytics.values("click_issue_purchase", "item_type"))
        waitUntil { shop.engineEvents.size == 2 }
        // The engine receives the issue id only for the single-issue purchase; the subscription
        // sends null.
        assertEquals(setOf("BUY_INIT type=1 101 1012", "BUY_INIT type=3 101 null"), shop.engineEvents.toSet())
    }

    @Test
    fun bannerCampaignComesBeforeCouponCode() {
        subscribe(banner = "SPRING")
        subscribe()
        val event = "click_issue_profile_subscribe"
        // A banner passed in wins. Without one, the monthly subscription still yields SUMMER.
        assertEquals(listOf("SPRING", "SUMMER"), analytics.values(event, "banner_campaign_id"))
        // Name and type are logged only for the purchase without a banner; the banner one has null
        // for both.
        assertEquals(listOf(null, "Daily Courier monthly"), analytics.values(event, "subscription_name"))
        assertEquals(listOf(null, "Time"), analytics.values(event, "subscription_type"))
    }

    @Test
    fun promotionTypesNameTheirPromotion() {
        val types = listOf(
            PromotionType.FreeTrialOffer, PromotionType.SinglePaymentIntroductoryOffer, PromotionType.RecurrentPaymentIntroductoryOffer, null
        )
        // One purchase per type, ending with null, so the log must hold null for a subscription
        // without a promotion.
        types.forEach { subscribe(subscription = monthly.copy(promotionType = it)) }
        assertEquals(
            listOf("free_trial", "single_payment", "recurrent_payment", null), analytics.values("click_issue_purchase", "promotion_type")
        )
    }

    @Test
    fun productTypeCodesMapToSubscriptionTypes() = assertEquals(
        "SingleIssue Count Time Access SingleIssue", listOf(1, 2, 3, 4, 9).joinToString(" ") { SubscriptionType.getType(it).name }
    )

    @Test
    fun onlyRecommendationListsTrackRecommendationClicks() {
        listOf("Latest issues" to 102, "recommended_issues" to 201, "Recommended for you" to 301, "A recommendation" to 302)
            .forEachIndexed { position, (list, publication) -> interactor.trackClickIssueProfileCard(publication, 1, null, position, list, "shop") }
        assertEquals(4, analytics.named("click_issue_profile_card").size)
        waitUntil { shop.engineEvents.size == 2 }
        assertEquals(setOf("REC_CLICK A_ITEM_YMAL 301 null", "REC_CLICK A_ITEM_YMAL 302 null"), shop.engineEvents.toSet())
    }

    @Test
    fun recommendationsOrNewsstandOffGiveNull() = runBlocking {
        assertEquals(1021, interactor.getRecommendations(101)!!.first().id)
        // A Shop whose configuration has the flag turned off makes the same lookup return null.
        assertNull(Shop(app, configured(app, R.bool.recommendations_enabled to false)).interactor.getRecommendations(101))
        assertEquals("Harbour bridge reopens", interactor.getIssueTocInformationList(1012)!!.articles.first().title)
        assertNull(Shop(app, configured(app, R.bool.newsstand_enabled to false)).interactor.getIssueTocInformationList(1012))
    }
}
