/*
 * Each backend call goes through load. load shows loading, runs the task with the signed-in user's
 * id via runTask, hides loading, and then hands the view either the result or a network or
 * unexpected error. Deleting takes two steps: fetchAutoRenewableSubscriptions decides whether the
 * view offers confirmation, and only deletePaymentMethod removes the profile. Editing logs an
 * analytics event, then starts the add/edit activity for a result under
 * REQUEST_CODE_UPDATE_PAYMENT_INFO.
 */
package paymentsummary

import analytics.Analytics
import android.app.Activity
import com.calnovo.baseapplication.purchases.presentation.activity.AddPaymentMethodActivity
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.services.api.PaymentsService
import dispatchers.CoroutineDispatchers
import usermanager.UserManagerRepository
import javax.inject.Inject

/** The signed-in user's payment method: shown, replaced on the add/edit screen, or deleted once no subscription renews with it. */
class PaymentSummaryPresenter @Inject constructor(
    private val view: PaymentSummaryView,
    private val activity: Activity,
    private val paymentsService: PaymentsService,
    private val userManagerRepository: UserManagerRepository,
    private val dispatchers: CoroutineDispatchers,
) : BasePresenter() {
    fun fetchUserPaymentProfile() = load({ paymentsService.getPaymentProfile(it) }, view::onNetworkError, view::onUnexpectedError) {
        // A null profile means none is saved, so the view offers to add one.
        if (it == null) view.showPaymentMethodCallToAction() else view.onPaymentProfileReceived(it)
    }

    fun navigateToUpdatePaymentInfo(action: String, sourceScreen: String, paymentMethodType: String) {
        trackClickPaymentMethod(action, sourceScreen, paymentMethodType)
        // The result arrives in the activity's onActivityResult under this request code.
        activity.startActivityForResult(AddPaymentMethodActivity.getCallingIntent(activity, paymentMethodType), REQUEST_CODE_UPDATE_PAYMENT_INFO)
    }

    /**
     * paymentMethodType defaults to empty, so the event always carries both keys.
     */
    fun trackClickPaymentMethod(action: String, sourceScreen: String, paymentMethodType: String = "") =
        Analytics.trackEvent(action, mapOf("source_screen" to sourceScreen, "payment_method_type" to paymentMethodType))

    /** The first step of a delete: an auto-renewing subscription forbids it, otherwise the user is asked to confirm. */
    fun fetchAutoRenewableSubscriptions() = load({ paymentsService.getAutoRenewingSubscriptions(it) }, view::onNetworkError, view::onUnexpectedError) {
        if (it.isEmpty()) view.showDeleteConfirmationDialog() else view.showAutoRenewableSubscriptionAlert()
    }

    fun deletePaymentMethod(paymentProfileId: Long, paymentMethodType: String) = load(
        { paymentsService.deletePaymentProfile(it, paymentProfileId) },
        view::onDeletePaymentMethodNetworkError,
        view::onDeletePaymentMethodUnexpectedError,
    ) {
        // Tracked only after the delete has succeeded.
        Analytics.trackEvent("DeletePaymentMethod", mapOf("payment_method_type" to paymentMethodType))
        view.onPaymentMethodDeleted()
    }

    /**
     * Used by each of the three fetch and delete calls above. The user id is read inside the task,
     * when it runs, and checkNotNull throws IllegalStateException if there is no user.
     */
    private fun <T> load(task: suspend (userId: String) -> T, onNetworkError: () -> Unit, onUnexpectedError: () -> Unit, onSuccess: (T) -> Unit) {
        view.showLoading(true)
        runTask({ task(checkNotNull(userManagerRepository.getUser()).id) }, {
            view.hideLoading()
            onSuccess(it)
        }, {
            view.hideLoading()
            // Each caller passes its own error handlers, which is how delete failures reach the
            // delete-specific view methods.
            if (it is CalnovoErrorType.NetworkError) onNetworkError() else onUnexpectedError()
        }, dispatchers)
    }

    companion object {
        const val REQUEST_CODE_UPDATE_PAYMENT_INFO = 1003
    }
}
