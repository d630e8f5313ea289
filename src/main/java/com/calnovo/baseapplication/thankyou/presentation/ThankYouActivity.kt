/*
 * Shows the confirmation screen after an order, using an OrderResultView, an optional campaign
 * code and an optional PromotionType that getCallingIntent packs into the launching intent.
 * onCreate inflates the layout, wires the two buttons, fills in the cover, name and price, hands
 * the order to the presenter, records purchase analytics and starts collecting download errors.
 * The ThankYouView overrides are how the screen is changed after setup: single-issue or
 * subscription text, loading, retryable errors and the forbidden-download dialog. The extras are
 * read again from the intent on every property access, so a missing order extra throws wherever
 * orderResultView is used.
 */
package com.calnovo.baseapplication.thankyou.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import order.OrderResultView
import app.databinding.ThankYouLayoutBinding
import com.audiencemedia.app1928.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.snackbar.Snackbar
import com.calnovo.baseapplication.issue.presentation.view.custom.ForbiddenDownloadDialog
import com.calnovo.baseapplication.purchases.presentation.activity.BaseActivity
import com.calnovo.core.presentation.view.CalnovoToolbar
import com.calnovo.sdk.presentation.events.EventManager
import com.calnovo.services.model.PromotionType
import extensions.hide
import extensions.hideBlockingProgress
import extensions.load
import extensions.showBlockingProgress
import extensions.showSnackbar
import extensions.toPublicUrl
import util.formatPrice
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Activity that provides access to thank you presenter.
 */
class ThankYouActivity : BaseActivity(), ThankYouView, View.OnClickListener {
  @Inject lateinit var eventManager: EventManager
  private lateinit var binding: ThankYouLayoutBinding
  private lateinit var toolbar: CalnovoToolbar
  /**
   * Kept between calls so that an error arriving without a title or message shows the last dialog
   * built again.
   */
  private var forbiddenDownloadDialog: ForbiddenDownloadDialog? = null

  @Inject
  override lateinit var presenter: ThankYouPresenter

  /**
   * Recomputed on each access; null when the intent has no extras or no campaign code extra.
   */
  private val appliedCampaignCode: String?
    get() = intent.extras?.let { bundle -> getAppliedCampaignCode(bundle) }

  /**
   * Throws IllegalArgumentException when the extras or the order parcel are absent, and reads the
   * parcel again on every access.
   */
  private val orderResultView: OrderResultView
    get() = intent.extras?.let { bundle -> getOrderResultView(bundle) }
      ?: throw IllegalArgumentException("Required value was null.")

  private val promoType: PromotionType?
    get() = intent.extras?.let { bundle -> getPromoType(bundle) }

  /**
   * Must run first in onCreate because every later step uses binding; the toolbar can only be
   * found after setContentView.
   */
  private fun getViews() {
    binding = ThankYouLayoutBinding.inflate(this.layoutInflater)
    setContentView(binding.root)

    toolbar = findViewById(R.id.toolbar)
    toolbar.withActivity(this)
      .withNavigationEnabled(true)
      .withTitleEnabled(true)
      .withTitle(getString(R.string.title_thank_you_page))
  }

  /**
   * The loading flag is ignored, so every call shows the blocking progress.
   */
  override fun showLoading(loading: Boolean) {
    showBlockingProgress()
  }

  override fun hideLoading() {
    hideBlockingProgress()
  }

  /**
   * Retry repeats the read action with the same issue and publication ids. If showSnackbar returns
   * null, no message or retry appears.
   */
  override fun onNetworkError() {
    val snackbar = showSnackbar(getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE)
    snackbar?.setAction(getString(R.string.retry)) {
      presenter.clickOnReadButton(orderResultView.issueId, orderResultView.publicationId)
    }
    snackbar?.show()
  }

  override fun onUnexpectedError() {
    val snackbar = showSnackbar(getString(R.string.unexpected_error), Snackbar.LENGTH_INDEFINITE)
    snackbar?.setAction(getString(R.string.retry)) {
      presenter.clickOnReadButton(orderResultView.issueId, orderResultView.publicationId)
    }
    snackbar?.show()
  }

  /**
   * Collection runs only while the activity is RESUMED. It is cancelled on pause and restarted on
   * resume, so download errors are not handled in the background.
   */
  private fun onSubscribeDownloadErrorEvent() {
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectSubscribeDownloadErrors(this@ThankYouActivity)
      }
    }
  }

  /**
   * Order matters: views before listeners and data, and data before tracking and error collection,
   * since each step uses the binding or the order set up before it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    getViews()
    setViewsListener()
    setInitialData()
    trackPurchase()
    onSubscribeDownloadErrorEvent()
  }

  /**
   * A single purchase with numberOfIssues 1 (or 0) sends the single-issue events. A single
   * purchase with 3 issues, or any non-single order, sends the subscription events with the
   * campaign code and promo type.
   */
  private fun trackPurchase() {
    if (orderResultView.isSinglePurchase && orderResultView.numberOfIssues <= 1) {
      presenter.trackSingleIssuePurchase(getString(R.string.an_param_item_type_single_issue))
      presenter.trackBuyEventYusp(
        orderResultView.publicationId,
        orderResultView.issueId,
        orderResultView.orderAmount,
        orderResultView.currencyCode
      )
    } else {
      presenter.trackSubscriptionPurchase(
        getString(R.string.an_param_item_type_subscription), appliedCampaignCode, promoType
      )
      presenter.trackSubscribeEventYusp(
        orderResultView.publicationId, orderResultView.orderAmount, orderResultView.currencyCode,orderResultView.numberOfIssues
      )
    }
  }

  private fun setInitialData() {
    load(
      binding.ivPublicationCover,
      orderResultView.coverImage.toPublicUrl(),
      RoundedCorners(resources.getDimensionPixelOffset(R.dimen.rounded_image_corner))
    )
    binding.tvPublicationName.text = orderResultView.publicationName
    binding.tvTotalPrice.text =
      formatPrice(orderResultView.currencyCode, orderResultView.orderAmount)
    presenter.setOrderDetailData(orderResultView)
  }

  private fun setViewsListener() {
    binding.readButton.setOnClickListener(this)
    binding.backButton.setOnClickListener(this)
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.read_button -> presenter.clickOnReadButton(
        orderResultView.issueId,
        orderResultView.publicationId
      )
      R.id.back_button -> presenter.clickOnBackToShopButton(
        orderResultView.issueId,
        orderResultView.publicationId
      )
    }
  }

  /**
   * Runs on every resume, not only the first, so returning to the screen tracks it again.
   */
  override fun onResume() {
    super.onResume()
    presenter.trackScreen()
  }

  override fun showSingleIssueData() {
    binding.tvOrderContainsTitle.setText(R.string.issue_title)
    binding.tvOrderContainsContent.text = orderResultView.issueName
    binding.readButton.text = getString(R.string.read_issue)
  }

  /**
   * For a free trial the price set in setInitialData is overwritten, so an orderAmount of 9.99
   * shows as formatPrice(currency, 0.0). The contents rows are hidden when there are no issues or
   * when the order is a free trial.
   */
  override fun showSubscriptionData() {
    val freeTrial = promoType is PromotionType.FreeTrialOffer
    if (freeTrial) {
      binding.tvTotalPrice.text =
        formatPrice(orderResultView.currencyCode, 0.0)
    }
    if (orderResultView.numberOfIssues == 0 || freeTrial) {
      binding.tvOrderContainsTitle.hide()
      binding.tvOrderContainsContent.hide()
    } else {
      binding.tvOrderContainsTitle.setText(R.string.package_title)
      binding.tvOrderContainsContent.text =
        getString(R.string.subscribe_description, orderResultView.numberOfIssues)
    }
    binding.readButton.text = getString(R.string.read_latest_issue)
  }

  /**
   * Every way of closing, including back navigation, reports RESULT_OK to an activity waiting for
   * a result.
   */
  override fun finish() {
    setResult(Activity.RESULT_OK)
    super.finish()
  }

  /**
   * A new dialog is built only when both resource ids are non-null. Otherwise the previous dialog
   * is shown again, or nothing is shown if none exists yet.
   */
  override fun showForbiddenDownloadError(
    exception: Throwable, title: Int?, message: Int?
  ) {
    if (title != null && message != null) {
      forbiddenDownloadDialog = ForbiddenDownloadDialog.newInstance(title, message)
    }
    forbiddenDownloadDialog?.show(
      supportFragmentManager,
      ForbiddenDownloadDialog.TAG
    )
  }

  companion object {
    private const val EXTRA_ORDER_RESULT_VIEW = "ORDER_RESULT_VIEW"
    private const val EXTRA_APPLIED_CAMPAIGN_CODE = "APPLIED_CAMPAIGN_CODE"
    private const val EXTRA_ORDER_PROMO_TYPE = "ORDER_PROMO_TYPE"
    /**
     * Public so that callers can start this screen for a result and match the reply.
     */
    const val REQUEST_CODE_THANK_YOU = 1010
    private fun getAppliedCampaignCode(bundle: Bundle): String? {
      return bundle.getString(EXTRA_APPLIED_CAMPAIGN_CODE, null)
    }

    private fun getOrderResultView(bundle: Bundle): OrderResultView {
      // Unlike the other two extras, the order is required, so a missing parcel throws instead of
      // returning null.
      return bundle.getParcelable(EXTRA_ORDER_RESULT_VIEW)
        ?: throw IllegalArgumentException("Required value was null.")
    }

    private fun getPromoType(bundle: Bundle): PromotionType? {
      return bundle.getParcelable(EXTRA_ORDER_PROMO_TYPE)
    }

    /**
     * Get the intent to launch the activity.
     *
     * @param context          the context
     * @param orderResultView  the data needed
     * @param appliedCampaignCode  the campaign code used
     * @return the intent
     */
    fun getCallingIntent(
      context: Context, orderResultView: OrderResultView, appliedCampaignCode: String?,
      promotionType: PromotionType?
    ): Intent {
      // The extras are keyed by the same constants the private getters read. A null campaign code
      // or promotion type is stored as a null extra and reads back as null.
      return Intent(context, ThankYouActivity::class.java).apply {
        putExtra(EXTRA_ORDER_RESULT_VIEW, orderResultView)
        putExtra(EXTRA_APPLIED_CAMPAIGN_CODE, appliedCampaignCode)
        putExtra(EXTRA_ORDER_PROMO_TYPE, promotionType)
      }
    }
  }
}
