/*
 * Lets the user enter a card or a PayPal address with a billing address, and sends it to the
 * presenter as one PaymentProfileRequest. The presenter reports back through the view callbacks:
 * loading on and off, saved (RESULT_OK, then finish), a network error or a refusal, where both
 * failures are shown in a snackbar. The radio buttons and both forms are kept in step by
 * selectPayPal, and save reads whichever method is checked.
 */
package com.calnovo.baseapplication.purchases.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import app.databinding.ActivityAddPaymentMethodBinding
import com.audiencemedia.app1928.R
import com.calnovo.services.model.request.PaymentProfileRequest
import com.google.android.material.snackbar.Snackbar
import paymentsummary.AddPaymentMethodPresenter
import paymentsummary.AddPaymentMethodView
import javax.inject.Inject

/** Adds or replaces the user's payment method, a card or PayPal, with its billing address; RESULT_OK once saved. */
class AddPaymentMethodActivity : BaseActivity(), AddPaymentMethodView {
    /**
     * Filled in by BaseActivity.onCreate, which injects before super.onCreate, so the presenter is
     * set before this onCreate body runs.
     */
    @Inject
    override lateinit var presenter: AddPaymentMethodPresenter

    private lateinit var binding: ActivityAddPaymentMethodBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddPaymentMethodBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appBar.toolbar.withActivity(this).withBackButton(true).withTitle(getString(R.string.add_payment_method))
        binding.radioCards.setOnClickListener { selectPayPal(false) }
        binding.radioPaypal.setOnClickListener { selectPayPal(true) }
        // The form is PayPal only when the extra equals the PayPal label. A missing extra or any
        // other value opens the card form.
        selectPayPal(intent.getStringExtra(EXTRA_PAYMENT_METHOD_TYPE) == getString(R.string.an_value_payment_method_type_paypal))
        // The save button is looked up by id rather than through the binding.
        findViewById<View>(R.id.save_button).setOnClickListener { save() }
    }

    /**
     * Sets both radios and both containers from one flag, so exactly one method is checked and
     * only its form is visible.
     */
    private fun selectPayPal(payPal: Boolean) = with(binding) {
        radioCards.isChecked = !payPal
        radioPaypal.isChecked = payPal
        cardFormContainer.isVisible = !payPal
        paypalFormContainer.isVisible = payPal
    }

    private fun save() {
        val card = binding.cardFormViewId
        val billing = binding.billingInfoFormViewId
        val email = binding.paypalFormViewId.paypalEmailField
        val payPal = binding.radioPaypal.isChecked
        // Only the PayPal e-mail is checked here, against Android's e-mail pattern. Card and
        // billing fields go to the presenter as entered, apart from trimming.
        if (payPal && !Patterns.EMAIL_ADDRESS.matcher(email.value()).matches()) {
            email.error = getString(R.string.authentication_email_incorrect)
            return
        }
        // The fields of the method not chosen are sent as null. For PayPal, the card number and
        // names are null and the e-mail is set; for a card, it is the other way round. Billing
        // fields are always sent.
        presenter.savePaymentMethod(
            PaymentProfileRequest(
                card.cardNumberField.value().takeUnless { payPal }, card.cardFirstNameField.value().takeUnless { payPal },
                card.cardLastNameField.value().takeUnless { payPal }, email.value().takeIf { payPal },
                billing.addressField.value(), billing.cityField.value(), billing.provinceField.value(), billing.countryField.value(),
            )
        )
    }

    /**
     * Trims surrounding whitespace, so a field holding only spaces becomes an empty string.
     */
    private fun EditText.value() = text.toString().trim()

    override fun showLoading() {
        binding.progressBar.isVisible = true
    }

    override fun hideLoading() {
        binding.progressBar.isVisible = false
    }

    override fun onPaymentMethodSaved() {
        // The result is set before finish so that the calling screen receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    override fun onNetworkError() = onSaveRefused(getString(R.string.network_error))

    override fun onSaveRefused(message: String?) {
        // A null message falls back to the generic unexpected-error text.
        Snackbar.make(binding.root, message ?: getString(R.string.unexpected_error), Snackbar.LENGTH_LONG).show()
    }

    companion object {
        private const val EXTRA_PAYMENT_METHOD_TYPE = "PAYMENT_METHOD_TYPE"

        /** [paymentMethodType] is the analytics label of the current method; PayPal's opens the PayPal form. */
        fun getCallingIntent(context: Context, paymentMethodType: String): Intent =
            Intent(context, AddPaymentMethodActivity::class.java).putExtra(EXTRA_PAYMENT_METHOD_TYPE, paymentMethodType)
    }
}
