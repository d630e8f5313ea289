package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.audiencemedia.app1928.R

/** Typed references to payment_summary and the views it includes. */
class PaymentSummaryBinding private constructor(private val rootView: View) : ViewBinding {
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)
    val paymentMethodCallToActionId: PaymentMethodCallToActionBinding =
        PaymentMethodCallToActionBinding.bind(rootView.findViewById(R.id.payment_method_call_to_action_id))
    val paymentSummaryViewId = PaymentSummaryViewBinding(rootView.findViewById(R.id.payment_summary_view_id))
    val errorViewId: ErrorViewBinding = ErrorViewBinding.bind(rootView.findViewById(R.id.error_view_id))

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = PaymentSummaryBinding(inflater.inflate(R.layout.payment_summary, null, false))
    }

    /** Typed references to payment_summary_view, whose root is included as [paymentSummaryRoot]. */
    class PaymentSummaryViewBinding(val paymentSummaryRoot: View) : ViewBinding {
        val paymentInformationViewId = PaymentInformationViewBinding(paymentSummaryRoot.findViewById(R.id.payment_information_view_id))
        val btnUpdate: Button = paymentSummaryRoot.findViewById(R.id.btn_update)
        val btnDelete: Button = paymentSummaryRoot.findViewById(R.id.btn_delete)

        override fun getRoot() = paymentSummaryRoot
    }

    /** Typed references to payment_information_view. */
    class PaymentInformationViewBinding(private val rootView: View) : ViewBinding {
        val tvPaymentMethod: TextView = rootView.findViewById(R.id.tv_payment_method)
        val tvFirstRowLabel: TextView = rootView.findViewById(R.id.tv_first_row_label)
        val tvFirstRowItem: TextView = rootView.findViewById(R.id.tv_first_row_item)
        val secondRow: View = rootView.findViewById(R.id.second_row)
        val tvSecondRowLabel: TextView = rootView.findViewById(R.id.tv_second_row_label)
        val tvSecondRowItem: TextView = rootView.findViewById(R.id.tv_second_row_item)
        val tvAddress: TextView = rootView.findViewById(R.id.tv_address)
        val tvCity: TextView = rootView.findViewById(R.id.tv_city)
        val tvState: TextView = rootView.findViewById(R.id.tv_state)
        val tvCountry: TextView = rootView.findViewById(R.id.tv_country)

        override fun getRoot() = rootView
    }
}
