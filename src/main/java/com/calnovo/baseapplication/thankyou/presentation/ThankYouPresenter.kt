/*
 * Handles the thank-you page's actions and its analytics after a purchase. The read button opens
 * the reader through the SDK in a background task, with loading shown until it ends. The
 * back-to-shop button restarts HomeActivity on its shop menu and finishes this activity. Purchase,
 * click and screen events go to Analytics, and recommendation events are launched without being
 * awaited.
 */
package com.calnovo.baseapplication.thankyou.presentation

import analytics.Analytics
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import android.app.Activity
import android.content.Intent
import com.audiencemedia.app1928.R
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.services.api.RecommendationsService
import com.calnovo.services.model.PromotionType
import reader.CalnovoSdkRepository
import dispatchers.CoroutineDispatchers
import dispatchers.CoroutineLauncher
import order.OrderResultView
import javax.inject.Inject

/** The page after a paid purchase: what was bought, reading it, going back to the shop, and the purchase's tracking. */
class ThankYouPresenter @Inject constructor(
    private val view: ThankYouView,
    private val activity: Activity,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val recommendationsService: RecommendationsService,
    private val dispatchers: CoroutineDispatchers,
) : BasePresenter() {
    /** An order of one issue shows that issue; a subscription or a bundle of issues shows what the package holds. */
    fun setOrderDetailData(orderResultView: OrderResultView) =
        if (orderResultView.isSinglePurchase && orderResultView.numberOfIssues <= 1) view.showSingleIssueData() else view.showSubscriptionData()

    fun clickOnReadButton(issueId: Int, publicationId: Int) {
        // Tracked first, so the click counts even when opening the reader fails.
        track("ClickRead", issueId, publicationId)
        view.showLoading(true)
        // Loading is hidden on both outcomes; a network error gets its own view and every other
        // error the unexpected one.
        runTask({ calnovoSdkRepository.openReader(issueId) }, { view.hideLoading() }, {
            view.hideLoading()
            if (it is CalnovoErrorType.NetworkError) view.onNetworkError() else view.onUnexpectedError()
        }, dispatchers)
    }

    fun clickOnBackToShopButton(issueId: Int, publicationId: Int) {
        track("ClickBackToShop", issueId, publicationId)
        // CLEAR_TOP returns to a HomeActivity already in the task and closes the activities above
        // it; finish then closes this page as well.
        activity.startActivity(HomeActivity.getCallingIntent(activity, R.id.menu_shop).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
    }

    fun trackSingleIssuePurchase(itemType: String) = Analytics.trackEvent("Purchase", mapOf("item_type" to itemType))

    /**
     * The event text carries the price and currency, e.g. 4.99 and "EUR" give "BUY price=4.99
     * EUR".
     */
    fun trackBuyEventYusp(publicationId: Int, issueId: Int, orderAmount: Double, currencyCode: String) =
        trackRecommendation("BUY price=$orderAmount $currencyCode", publicationId, issueId)

    /**
     * A missing campaign code or promotion type is sent as an empty string; the promotion type is
     * sent as its class's simple name.
     */
    fun trackSubscriptionPurchase(itemType: String, appliedCampaignCode: String?, promotionType: PromotionType?) = Analytics.trackEvent(
        "Purchase",
        mapOf("item_type" to itemType, "campaign_code" to appliedCampaignCode.orEmpty(), "promotion_type" to promotionType?.javaClass?.simpleName.orEmpty()),
    )

    /**
     * A subscription is not tied to one issue, so no issue id is sent.
     */
    fun trackSubscribeEventYusp(publicationId: Int, orderAmount: Double, currencyCode: String, numberOfIssues: Int) =
        trackRecommendation("SUBSCRIBE price=$orderAmount $currencyCode issues=$numberOfIssues", publicationId, null)

    fun trackScreen() = Analytics.logScreen("purchase", "thank_you")

    /**
     * Both ids are sent as strings.
     */
    private fun track(event: String, issueId: Int, publicationId: Int) =
        Analytics.trackEvent(event, mapOf("issue_id" to issueId.toString(), "publication_id" to publicationId.toString()))

    /** Tells the recommendation engine about the purchase, without waiting for it. */
    private fun trackRecommendation(event: String, publicationId: Int, issueId: Int?) =
        CoroutineLauncher.launch({ recommendationsService.trackEvent(event, publicationId, issueId) }, dispatchers)
}
