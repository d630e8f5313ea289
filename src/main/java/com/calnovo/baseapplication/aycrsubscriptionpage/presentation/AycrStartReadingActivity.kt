/*
 * Lists a publication's subscriptions in a vertical list built in code and lets the user subscribe
 * to one for a given issue. The calling intent carries the issue and publication ids. onCreate
 * injects the presenter, builds the list and asks the presenter to load, and the results come back
 * through showSubscriptions. A tap hands the chosen subscription to the presenter. On a completed
 * order the presenter calls showThankYou, and the presenter's work is cancelled in onDestroy.
 */
package com.calnovo.baseapplication.aycrsubscriptionpage.presentation

import android.content.Context
import com.calnovo.services.model.PromotionType
import order.OrderResultView
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.di.inject
import com.calnovo.baseapplication.issue.presentation.presenter.MultisubscriptionPresenter
import com.calnovo.baseapplication.issue.presentation.presenter.MultisubscriptionView
import com.calnovo.services.model.response.SubscriptionDto
import reader.CalnovoSdkRepository
import issue.MagazineProfileRequest
import kotlinx.coroutines.launch
import java.io.IOException
import javax.inject.Inject

/** The all-you-can-read offer for an issue: its publication's subscriptions; a paid one opens the issue in the reader. */
class AycrStartReadingActivity : AppCompatActivity(), MultisubscriptionView {
    @Inject
    lateinit var presenter: MultisubscriptionPresenter

    @Inject
    lateinit var calnovoSdkRepository: CalnovoSdkRepository

    private lateinit var list: LinearLayout
    /**
     * Both ids are read from the intent on each access and are 0 when the extra is absent.
     * getCallingIntent always sets both.
     */
    private val issueId get() = intent.getIntExtra(EXTRA_ISSUE_ID, 0)
    private val publicationId get() = intent.getIntExtra(EXTRA_PUBLICATION_ID, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first, so presenter and calnovoSdkRepository are set before anything in
        // onCreate uses them.
        inject(this)
        super.onCreate(savedInstanceState)
        setTitle(R.string.aycr_title)
        // The list is the whole content view. The offer text stays as its first child, and
        // subscription rows are appended after it.
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(this).apply { setText(R.string.aycr_offer) })
        setContentView(list)
        presenter.loadSubscriptions(publicationId)
    }

    /**
     * Appends one row per subscription, so repeated calls add to the list rather than replace it.
     * Only the first price is used. With null or empty prices, price is null and the amount and
     * currency arguments are passed as null.
     */
    override fun showSubscriptions(subscriptions: List<SubscriptionDto>) = subscriptions.forEach { subscription ->
        val price = subscription.prices?.firstOrNull()
        list.addView(TextView(this).apply {
            text = getString(R.string.subscription_item, subscription.product.name, price?.amount, price?.currency)
            setOnClickListener {
                presenter.subscribe(
                    subscription, MagazineProfileRequest(publicationId, issueId), null,
                    getString(com.calnovo.sdk.R.string.zsdk_an_value_sourcescreen_article_counter_cta)
                )
            }
        })
    }

    override fun showMessage(message: Int) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    /** Paid: the issue opens in the reader in place of the offer. */
    override fun showThankYou(order: OrderResultView, campaignCode: String?, promotionType: PromotionType?) {
        // openReader suspends, so it runs in lifecycleScope and is cancelled if the activity is
        // destroyed first. finish runs only when openReader returns normally. An IOException keeps
        // the offer open with a network message, and any other exception is not caught here.
        lifecycleScope.launch {
            try {
                calnovoSdkRepository.openReader(issueId)
                finish()
            } catch (e: IOException) {
                showMessage(R.string.network_error)
            }
        }
    }

    override fun onDestroy() {
        // Cancels the presenter's pending work before the activity it reports to is gone.
        presenter.cancelTasks()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ISSUE_ID = "issue_id"
        private const val EXTRA_PUBLICATION_ID = "publication_id"

        /**
         * Sets both extras that the issueId and publicationId getters read.
         */
        fun getCallingIntent(context: Context, issueId: Int, publicationId: Int): Intent =
            Intent(context, AycrStartReadingActivity::class.java)
                .putExtra(EXTRA_ISSUE_ID, issueId)
                .putExtra(EXTRA_PUBLICATION_ID, publicationId)
    }
}
