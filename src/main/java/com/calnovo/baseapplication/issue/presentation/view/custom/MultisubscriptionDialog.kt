/*
 * Lists a publication's subscriptions in an alert and buys the one the reader taps, through the
 * presenter. newInstance puts every input into the arguments. onCreateDialog builds an empty
 * vertical list and asks the presenter to load, and the presenter fills that list through
 * showSubscriptions. A completed purchase comes back through showThankYou, which navigates to the
 * thank-you screen and closes the dialog. Injection in onAttach runs before onCreateDialog first
 * uses the presenter.
 */
package com.calnovo.baseapplication.issue.presentation.view.custom

import android.app.Dialog
import com.calnovo.services.model.PromotionType
import order.OrderResultView
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.di.inject
import com.calnovo.baseapplication.issue.navigator.IssueNavigator
import com.calnovo.baseapplication.issue.presentation.presenter.MultisubscriptionPresenter
import com.calnovo.baseapplication.issue.presentation.presenter.MultisubscriptionView
import com.calnovo.services.model.response.SubscriptionDto
import issue.MagazineProfileRequest
import javax.inject.Inject

/** Offers a publication's subscriptions; choosing one buys it. */
class MultisubscriptionDialog : DialogFragment(), MultisubscriptionView {
    @Inject
    lateinit var presenter: MultisubscriptionPresenter

    @Inject
    lateinit var issueNavigator: IssueNavigator

    /**
     * Created in onCreateDialog, so showSubscriptions must not run before the dialog is built.
     */
    private lateinit var list: LinearLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Loading starts before the dialog is built; the rows arrive later in list, which the
        // dialog already displays.
        presenter.loadSubscriptions(requireArguments().getInt(ARG_PUBLICATION_ID))
        return AlertDialog.Builder(requireContext()).setTitle(R.string.magazine_profile_subscribe).setView(list).create()
    }

    /**
     * Rows are appended to whatever list already holds; nothing is cleared first.
     */
    override fun showSubscriptions(subscriptions: List<SubscriptionDto>) = subscriptions.forEach { subscription ->
        val price = subscription.prices?.firstOrNull()
        list.addView(TextView(requireContext()).apply {
            text = getString(R.string.subscription_item, subscription.product.name, price?.amount, price?.currency)
            // setPadding takes pixels, so ITEM_PADDING is 48 pixels on every screen density.
            setPadding(ITEM_PADDING, ITEM_PADDING, ITEM_PADDING, ITEM_PADDING)
            setOnClickListener {
                // The arguments are read at tap time. The issue and the campaign id may be null,
                // and a null source screen becomes an empty string.
                val arguments = requireArguments()
                presenter.subscribe(
                    subscription, arguments.getParcelable(ARG_ISSUE), arguments.getString(ARG_BANNER_CAMPAIGN_ID),
                    arguments.getString(ARG_SOURCE_SCREEN).orEmpty()
                )
            }
        })
    }

    override fun showMessage(message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

    override fun showThankYou(order: OrderResultView, campaignCode: String?, promotionType: PromotionType?) {
        issueNavigator.navigateToThankYou(requireContext(), order, campaignCode, promotionType)
        // Closing with allowed state loss lets the dialog close even after the host has saved its
        // state, for example while the thank-you screen takes over.
        dismissDialog()
    }

    fun dismissDialog() = dismissAllowingStateLoss()

    override fun onDestroy() {
        // Cancels the presenter's tasks while the dialog is being destroyed.
        presenter.cancelTasks()
        super.onDestroy()
    }

    companion object {
        const val TAG = "MultisubscriptionDialog"
        private const val ARG_ISSUE = "issue"
        private const val ARG_PUBLICATION_ID = "publication_id"
        private const val ARG_BANNER_CAMPAIGN_ID = "banner_campaign_id"
        private const val ARG_SOURCE_SCREEN = "source_screen"
        private const val ITEM_PADDING = 48

        /**
         * Offers the subscriptions of publication [publicationId]. The issue whose profile offers them,
         * the banner campaign that led here and the source screen, when known, go into the tracking.
         */
        fun newInstance(issue: MagazineProfileRequest?, publicationId: Int, bannerCampaignId: String?, sourceScreen: String?) =
            MultisubscriptionDialog().apply {
                // All four values go into the bundle, including null ones; readers of the
                // arguments must allow for null issue, campaign id and source screen.
                arguments = bundleOf(
                    ARG_ISSUE to issue, ARG_PUBLICATION_ID to publicationId,
                    ARG_BANNER_CAMPAIGN_ID to bannerCampaignId, ARG_SOURCE_SCREEN to sourceScreen
                )
            }
    }
}
