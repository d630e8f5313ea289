/*
 * Screen callbacks, most of which PaymentSummaryPresenter calls: loading on and off, the profile
 * or a prompt to add one, the two delete prompts, and separate error callbacks for loading and for
 * deleting.
 */
package paymentsummary

import model.PaymentProfile

interface PaymentSummaryView {
    fun showLoading(isLoading: Boolean)

    fun hideLoading()

    fun onPaymentProfileReceived(paymentProfile: PaymentProfile?)

    fun showPaymentMethodCallToAction()

    fun showDeleteConfirmationDialog()

    fun showAutoRenewableSubscriptionAlert()

    fun onNetworkError()

    fun onUnexpectedError()

    fun onPaymentMethodDeleted()

    fun onDeletePaymentMethodNetworkError()

    fun onDeletePaymentMethodUnexpectedError()

    fun trackScreen(vararg params: String)
}
