/*
 * Shows the user's saved payment method as either a credit card or PayPal summary, and lets them
 * add, edit or delete it. The presenter does the fetching, navigation, deletion and analytics,
 * then calls back into the view methods here, which switch between the progress bar, summary,
 * add-method call-to-action and error panels. The profile id and type from the last received
 * profile are cached for the delete and retry calls. A flag set by a deletion or by a successful
 * update result decides whether leaving returns RESULT_OK or RESULT_CANCELED to the caller.
 */
package com.calnovo.baseapplication.purchases.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import app.databinding.PaymentSummaryBinding

import paymentsummary.PaymentSummaryPresenter
import paymentsummary.PaymentSummaryView

import model.PaymentProfile

import com.audiencemedia.app1928.R
import com.google.android.material.snackbar.Snackbar
import com.calnovo.core.presentation.view.CalnovoToolbar

import extensions.BlockingProgress
import extensions.hide
import extensions.show

import utils.EmailUtils

import navigation.DialogNavigator

import javax.inject.Inject

import analytics.Analytics

class PaymentSummaryActivity : CalnovoBaseActivity(), PaymentSummaryView {

    @Inject
    public override lateinit var presenter: PaymentSummaryPresenter

    @Inject
    lateinit var dialogNavigator: DialogNavigator

    private lateinit var binding: PaymentSummaryBinding
    private lateinit var toolbar: CalnovoToolbar
    /**
     * Taken from the window's content view in onCreate, and only checked for null before the
     * delete-error snackbar is shown.
     */
    private var rootView: View? = null

    /**
     * Set to true by a completed deletion and by a successful update result, then read by
     * returnIfPaymentUpdated when the screen is left.
     */
    private var isPaymentUpdated = false
    /**
     * -1 until a profile arrives and again after deletion, and passed as-is to deletePaymentMethod
     * by the confirm dialog and the snackbar retry.
     */
    private var userPaymentProfileId: Long = -1
    /**
     * Holds a localized resource string, not the raw provider, and is used both as an analytics
     * value and as the delete argument; it stays empty until a profile is received.
     */
    private var userPaymentProfileType = ""
    /**
     * Filled from the intent extra in onCreate and left empty when the extra is missing or null.
     */
    private var sourceScreen = ""

    companion object {
        private const val EXTRA_PARAM_PAYMENT_SOURCE_SCREEN = "EXTRA_PARAM_PAYMENT_SOURCE_SCREEN"

        /**
         * Callers must start the screen through this intent so the source screen reaches the
         * analytics and navigation calls.
         */
        fun getCallingIntent(context: Context, sourceScreen: String): Intent {
            val intent = Intent(context, PaymentSummaryActivity::class.java)
            intent.putExtra(EXTRA_PARAM_PAYMENT_SOURCE_SCREEN, sourceScreen)
            return intent
        }
    }

    /**
     * Hides the summary, call-to-action and error panels so that only the progress bar is visible.
     */
    override fun showLoading(isLoading: Boolean) {
        binding.progressBar.show()
        binding.paymentMethodCallToActionId.paymentMethodCallToActionRoot.hide()
        binding.paymentSummaryViewId.paymentSummaryRoot.hide()
        binding.errorViewId.errorView.hide()
    }

    /**
     * Reveals only the summary panel; the empty case is handled by showPaymentMethodCallToAction,
     * which hides that panel again.
     */
    override fun hideLoading() {
        binding.progressBar.hide()
        binding.paymentSummaryViewId.paymentSummaryRoot.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = findViewById(android.R.id.content)
        binding = PaymentSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar()
        setListeners()
        // The fetch starts before sourceScreen is read, but the click listeners read the field
        // only when tapped, so they still see the assigned value.
        presenter.fetchUserPaymentProfile()
        trackScreen()

        if(intent.hasExtra(EXTRA_PARAM_PAYMENT_SOURCE_SCREEN)) {
            sourceScreen = intent.getStringExtra(EXTRA_PARAM_PAYMENT_SOURCE_SCREEN) ?: ""
        }
    }

    private fun setListeners() {
        binding.paymentMethodCallToActionId.addPaymentButton.setOnClickListener {
            presenter.navigateToUpdatePaymentInfo(
                "ActionAddPaymentMethod",
                sourceScreen,
                userPaymentProfileType
            )
            presenter.trackClickPaymentMethod("ClickAddPaymentMethod", sourceScreen)
        }
        binding.paymentSummaryViewId.btnUpdate.setOnClickListener {
            presenter.navigateToUpdatePaymentInfo(
                "ActionEditPaymentMethod",
                sourceScreen,
                userPaymentProfileType
            )
        }
        binding.paymentSummaryViewId.btnDelete.setOnClickListener {
            // Deletion does not start here; it runs only from the positive button of the dialog
            // built in showDeleteConfirmationDialog.
            presenter.fetchAutoRenewableSubscriptions()
            presenter.trackClickPaymentMethod(
                "ClickDeletePaymentMethod",
                sourceScreen,
                userPaymentProfileType
            )
        }
        // Retries the same fetch that onCreate started, from the error panel shown by
        // showErrorView.
        binding.errorViewId.emptyStateViewCtaB.setOnClickListener {
            presenter.fetchUserPaymentProfile()
        }
    }

    private fun setToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.withActivity(this)
            .withHomeAsUp(true)
            .withHomeButton(true)
            .withTitle(getString(R.string.payment_info_title))
    }

    /**
     * A null profile only hides the call-to-action and error panels and leaves the cached id and
     * type as they were. The provider is compared ignoring case, so "paypal" or "PAYPAL" takes the
     * PayPal branch and any other provider is treated as a credit card.
     */
    override fun onPaymentProfileReceived(paymentProfile: PaymentProfile?) {
        binding.paymentMethodCallToActionId.paymentMethodCallToActionRoot.hide()
        binding.errorViewId.errorView.hide()
        if (paymentProfile != null) {
            userPaymentProfileId = paymentProfile.id
            if (paymentProfile.provider.equals("PayPal", true)) {
                userPaymentProfileType = getString(R.string.an_value_payment_method_type_paypal)
                setupPaypalFields(paymentProfile)
            } else {
                userPaymentProfileType = getString(R.string.an_value_payment_method_type_creditcard)
                setupCreditCardFields(paymentProfile)
            }
            setupBillingInfoFields(paymentProfile)
        }
    }

    private fun setupBillingInfoFields(paymentProfile: PaymentProfile) {
        val paymentInformationViewId = binding.paymentSummaryViewId.paymentInformationViewId
        paymentInformationViewId.tvAddress.text = paymentProfile.address
        paymentInformationViewId.tvCity.text = paymentProfile.city
        paymentInformationViewId.tvState.text = paymentProfile.provinceCode
        paymentInformationViewId.tvCountry.text = paymentProfile.countryCode
    }

    /**
     * Both branches write into the same rows, so this re-shows the second row that the PayPal
     * branch hides.
     */
    private fun setupCreditCardFields(paymentProfile: PaymentProfile) {
        val paymentInformationViewId = binding.paymentSummaryViewId.paymentInformationViewId
        paymentInformationViewId.secondRow.show()
        paymentInformationViewId.tvPaymentMethod.text =
            getString(R.string.payment_summary_credit_card, paymentProfile.provider)
        paymentInformationViewId.tvFirstRowLabel.text = getString(R.string.payment_summary_card_holder)
        paymentInformationViewId.tvFirstRowItem.text = "${paymentProfile.firstName} ${paymentProfile.lastName}"
        paymentInformationViewId.tvSecondRowLabel.text = getString(R.string.payment_summary_card_number)
        // Last four digits of "0000" show the all-masked string, while a value such as "4242" is
        // formatted into the card mask.
        if (paymentProfile.last4 == "0000") {
            paymentInformationViewId.tvSecondRowItem.text =
                getString(R.string.payment_summary_credit_all_card_mask)
        } else {
            paymentInformationViewId.tvSecondRowItem.text =
                getString(R.string.payment_summary_credit_card_mask, paymentProfile.last4)
        }
    }

    private fun setupPaypalFields(paymentProfile: PaymentProfile) {
        val paymentInformationViewId = binding.paymentSummaryViewId.paymentInformationViewId
        paymentInformationViewId.secondRow.hide()
        paymentInformationViewId.tvPaymentMethod.text = getString(R.string.payment_info_paypal)
        paymentInformationViewId.tvFirstRowLabel.text = getString(R.string.payment_summary_email_address)
        // With no PayPal email, the first-row item keeps whatever text it already had.
        paymentProfile.emailPaypal?.let {
            paymentInformationViewId.tvFirstRowItem.text = EmailUtils.maskEmail(it)
        }
    }

    override fun showPaymentMethodCallToAction() {
        binding.progressBar.hide()
        binding.paymentSummaryViewId.paymentSummaryRoot.hide()
        binding.paymentMethodCallToActionId.paymentMethodCallToActionRoot.show()
    }

    override fun showDeleteConfirmationDialog() {
        // The positive button deletes using the id and type cached when the dialog is tapped, not
        // when it was built.
        dialogNavigator.showConfirmDialog(R.string.payment_summary_delete,
            positiveButtonTextId = R.string.confirm,
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                presenter.deletePaymentMethod(userPaymentProfileId, userPaymentProfileType)
            },
            negativeListener = { dialog, _ -> dialog.dismiss() })
    }

    override fun showAutoRenewableSubscriptionAlert() {
        dialogNavigator.showMessageDialog(getString(R.string.payment_summary_auto_renewable_subscription,
            getString(R.string.application_name)), negativeListener = { dialog, _ -> dialog.dismiss() })
    }

    override fun onBackPressed() {
        // The result must be set before super, which finishes the activity.
        returnIfPaymentUpdated()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's up button follows the same result rule as the back button.
            returnIfPaymentUpdated()
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun returnIfPaymentUpdated() {
        if (isPaymentUpdated) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
    }

    override fun onNetworkError() {
        showErrorView()
    }

    override fun onUnexpectedError() {
        showErrorView()
    }

    override fun onPaymentMethodDeleted() {
        // Resetting the cache sends any later delete or retry with -1 and an empty type, and
        // setting the flag makes the caller receive RESULT_OK.
        userPaymentProfileId = -1
        userPaymentProfileType = ""
        isPaymentUpdated = true
        binding.paymentSummaryViewId.paymentSummaryRoot.hide()
        binding.paymentMethodCallToActionId.paymentMethodCallToActionRoot.show()
    }

    override fun onDeletePaymentMethodNetworkError() {
        showDeletePaymentSnackbarWithMessage(getString(R.string.network_error))
    }

    override fun onDeletePaymentMethodUnexpectedError() {
        showDeletePaymentSnackbarWithMessage(getString(R.string.unexpected_error))
    }

    /**
     * The snackbar stays until dismissed, and its retry repeats the delete with the current cached
     * values. Nothing appears if rootView is null or createSnackbar returns null.
     */
    private fun showDeletePaymentSnackbarWithMessage(message: String) {
        rootView?.let {
            BlockingProgress.createSnackbar(
                this,
                message,
                Snackbar.LENGTH_INDEFINITE
            )?.apply {
                setAction(getString(R.string.retry)) {
                    presenter.deletePaymentMethod(
                        userPaymentProfileId, userPaymentProfileType
                    )
                }
            }?.show()
        }
    }

    private fun showErrorView() {
        binding.paymentMethodCallToActionId.paymentMethodCallToActionRoot.hide()
        binding.paymentSummaryViewId.paymentSummaryRoot.hide()
        binding.errorViewId.errorView.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For example, the update screen returning RESULT_OK for REQUEST_CODE_UPDATE_PAYMENT_INFO
        // refetches the profile and sets the flag to true, while any other request code or result
        // sets it to false.
        isPaymentUpdated = if (requestCode == PaymentSummaryPresenter.REQUEST_CODE_UPDATE_PAYMENT_INFO && resultCode == RESULT_OK) {
            presenter.fetchUserPaymentProfile()
            true
        } else {
            false
        }
    }

    /**
     * Logs the same two resource strings as the screen name each time it is called.
     */
    override fun trackScreen(vararg params: String)  {
        Analytics.logScreen(getString(R.string.an_more), getString(R.string.an_payment_info))
    }
}
