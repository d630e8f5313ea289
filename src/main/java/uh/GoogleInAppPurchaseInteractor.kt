package uh

import com.calnovo.billing.PlayBilling
import com.calnovo.services.api.PaymentsService
import javax.inject.Inject
import javax.inject.Singleton

/** Google Play purchases of the Google account the user picked. */
@Singleton
class GoogleInAppPurchaseInteractor @Inject constructor(private val paymentsService: PaymentsService) {
    var accountName: String? = null

    /** Hands the account's purchases to the backend, which checks them and credits them to [userId] (null: nobody signed in). */
    suspend fun restore(userId: String?) =
        paymentsService.restorePurchases(userId, PlayBilling.queryPurchases(checkNotNull(accountName)).map { it.productId })
}
