package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.audiencemedia.app1928.R

/** Typed references to restore_purchases. */
class RestorePurchasesBinding private constructor(private val rootView: View) : ViewBinding {
    val tvMessage: TextView = rootView.findViewById(R.id.tv_message)
    val btnRestorePurchases: Button = rootView.findViewById(R.id.btn_restore_purchases)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = RestorePurchasesBinding(inflater.inflate(R.layout.restore_purchases, null, false))
    }
}
