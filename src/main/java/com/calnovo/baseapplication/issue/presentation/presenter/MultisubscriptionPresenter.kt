/*
 * Lists a publication's subscriptions and buys one. subscribe tracks the purchase click and then
 * asks billing for the subscription's product. Only on success does it run a task that settles the
 * ordered issue, the given one or else the publication's latest, and then shows the thank-you page
 * with the order, campaign code and promotion type.
 */
package com.calnovo.baseapplication.issue.presentation.presenter

import androidx.annotation.StringRes
import com.calnovo.services.model.PromotionType
import order.OrderResultView
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.issue.domain.PurchaseInteractor
import com.calnovo.baseapplication.issue.domain.magazineprofile.MagazineProfileInteractor
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.services.model.mapper.NewsstandsApiConverter
import com.calnovo.services.model.request.PurchaseMode
import com.calnovo.services.model.response.SubscriptionDto
import dispatchers.CoroutineDispatchers
import newsstands.NewsstandsService
import issue.MagazineProfileRequest
import javax.inject.Inject

interface MultisubscriptionView {
    fun showSubscriptions(subscriptions: List<SubscriptionDto>)

    fun showMessage(@StringRes message: Int)

    fun showThankYou(order: OrderResultView, campaignCode: String?, promotionType: PromotionType?)
}

class MultisubscriptionPresenter @Inject constructor(
    private val view: MultisubscriptionView,
    private val newsstandsService: NewsstandsService,
    private val interactor: MagazineProfileInteractor,
    private val purchaseInteractor: PurchaseInteractor,
    private val dispatchers: CoroutineDispatchers,
) : BasePresenter() {
    /**
     * A failed fetch only shows its message; no list is shown.
     */
    fun loadSubscriptions(publicationId: Int) = runTask(
        { newsstandsService.getSubscriptions(publicationId) }, view::showSubscriptions, { view.showMessage(it.messageId()) }, dispatchers
    )

    /** [issue] is the issue whose profile sells the subscription, when there is one. */
    fun subscribe(subscription: SubscriptionDto, issue: MagazineProfileRequest?, bannerCampaignId: String?, sourceScreen: String) {
        // With no issue, the tracked issue id is 0 and the publication name is empty.
        interactor.trackClickPurchase(
            issue?.issueId ?: 0, subscription.publicationId, subscription.product.type, issue?.publicationName.orEmpty(),
            subscription, subscription.frequency, PurchaseMode.SUBSCRIPTION, bannerCampaignId, sourceScreen
        )
        // Billing is asked before any network call, and only a purchase reported as paid goes on
        // to build the order.
        if (purchaseInteractor.purchase(PurchaseInteractor.subscriptionProductId(subscription.id))) runTask({
            // Offered with no issue (a banner, a link), the order holds the publication's latest issue.
            issue ?: newsstandsService.getLatestIssue(subscription.publicationId).let(NewsstandsApiConverter::toIssue)
        }, { ordered ->
            val price = subscription.prices?.firstOrNull()
            // Missing credits become 0 and a missing product name becomes empty.
            val order = OrderResultView(
                ordered.issueId, subscription.publicationId, false, subscription.product.credits ?: 0, price?.amount ?: 0.0,
                price?.currency.orEmpty(), null, ordered.publicationName, subscription.product.name.orEmpty()
            )
            // A banner campaign id takes precedence over the first price's coupon campaign code;
            // when both are missing the code is null.
            view.showThankYou(order, bannerCampaignId ?: price?.couponDto?.campaignCode, subscription.promotionType)
        }, { view.showMessage(it.messageId()) }, dispatchers)
        else view.showMessage(R.string.purchase_not_completed)
    }
}
