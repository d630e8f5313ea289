package order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A paid order, as the thank-you page shows it. */
@Parcelize
data class OrderResultView(
    val issueId: Int,
    val publicationId: Int,
    val isSinglePurchase: Boolean,
    val numberOfIssues: Int,
    val orderAmount: Double,
    val currencyCode: String,
    val coverImage: String?,
    val publicationName: String,
    val issueName: String,
) : Parcelable
