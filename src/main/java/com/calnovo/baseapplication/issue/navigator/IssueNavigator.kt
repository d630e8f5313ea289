/*
 * Starts an issue's profile screen from a clicked view, or the thank-you screen for an order; each
 * intent comes from the target activity's getCallingIntent.
 */
package com.calnovo.baseapplication.issue.navigator

import android.content.Context
import android.view.View
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.thankyou.presentation.ThankYouActivity
import com.calnovo.services.model.PromotionType
import order.OrderResultView
import issue.MagazineProfileRequest
import javax.inject.Inject

/** Opens an issue's screens. */
class IssueNavigator @Inject constructor() {
    /**
     * The clicked view's context both builds the intent and starts the activity.
     */
    fun navigateToIssueDetail(item: MagazineProfileRequest, view: View, sourceScreen: String) =
        view.context.startActivity(MagazineProfileActivity.getCallingIntent(view.context, item, sourceScreen = sourceScreen))

    /** The thank-you page of a paid purchase. */
    fun navigateToThankYou(context: Context, order: OrderResultView, campaignCode: String? = null, promotionType: PromotionType? = null) =
        context.startActivity(ThankYouActivity.getCallingIntent(context, order, campaignCode, promotionType))
}
