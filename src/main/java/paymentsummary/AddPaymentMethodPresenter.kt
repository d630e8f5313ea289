/*
 * Saves a payment profile request for the current user through runTask on the injected
 * dispatchers. The view shows loading before the call, and both outcomes hide it first. Failures
 * are split into network errors and refusals. A refusal carries the API error message when there
 * is one.
 */
package paymentsummary

import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.services.api.PaymentsService
import com.calnovo.services.model.request.PaymentProfileRequest
import dispatchers.CoroutineDispatchers
import usermanager.UserManagerRepository
import javax.inject.Inject

/** Saves the signed-in user's new payment method. */
class AddPaymentMethodPresenter @Inject constructor(
    private val view: AddPaymentMethodView,
    private val paymentsService: PaymentsService,
    private val userManagerRepository: UserManagerRepository,
    private val dispatchers: CoroutineDispatchers,
) : BasePresenter() {
    fun savePaymentMethod(request: PaymentProfileRequest) {
        view.showLoading()
        // checkNotNull throws IllegalStateException when getUser returns null.
        runTask({ paymentsService.savePaymentProfile(checkNotNull(userManagerRepository.getUser()).id, request) }, {
            view.hideLoading()
            view.onPaymentMethodSaved()
        }, {
            view.hideLoading()
            // Any failure that is not a NetworkError counts as a refusal; an ApiError supplies its
            // errorMessage, and any other kind passes null.
            if (it is CalnovoErrorType.NetworkError) view.onNetworkError() else view.onSaveRefused((it as? CalnovoErrorType.ApiError)?.errorMessage)
        }, dispatchers)
    }
}
