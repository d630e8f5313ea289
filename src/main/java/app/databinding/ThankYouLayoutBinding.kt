package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.audiencemedia.app1928.R

/** Typed references to thank_you_layout. */
class ThankYouLayoutBinding private constructor(private val rootView: View) : ViewBinding {
    val ivPublicationCover: ImageView = rootView.findViewById(R.id.iv_publication_cover)
    val tvPublicationName: TextView = rootView.findViewById(R.id.tv_publication_name)
    val tvTotalPrice: TextView = rootView.findViewById(R.id.tv_total_price)
    val tvOrderContainsTitle: TextView = rootView.findViewById(R.id.tv_order_contains_title)
    val tvOrderContainsContent: TextView = rootView.findViewById(R.id.tv_order_contains_content)
    val readButton: Button = rootView.findViewById(R.id.read_button)
    val backButton: Button = rootView.findViewById(R.id.back_button)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ThankYouLayoutBinding(inflater.inflate(R.layout.thank_you_layout, null, false))
    }
}
