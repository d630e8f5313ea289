package paymentsummary

interface AddPaymentMethodView {
    fun showLoading()

    fun hideLoading()

    fun onPaymentMethodSaved()

    fun onNetworkError()

    /** The backend or the card processor refused the payment method; [message] says why, when known. */
    fun onSaveRefused(message: String?)
}
