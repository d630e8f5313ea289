package purchases

import com.calnovo.billing.PlayBilling
import com.calnovo.services.api.PaymentsService
import javax.inject.Inject
import javax.inject.Singleton
import usermanager.UserManagerRepository

/** Google Play purchases of the Google account the user picked. */
@Singleton
class GoogleInAppPurchaseInteractor @Inject constructor(
    private val paymentsService: PaymentsService,
    private val userManagerRepository: UserManagerRepository,
) {
    var accountName: String? = null

    /**
     * Hands the account's purchases to the backend, which checks them and answers the app account they were bought for;
     * with nobody signed in ([userId] null), that account is signed in.
     */
    suspend fun restore(userId: String?) {
        val owner = paymentsService.restorePurchases(PlayBilling.queryAccountPurchases(checkNotNull(accountName)).map { it.token })
        if (userId == null) owner?.let(userManagerRepository::saveUser)
    }
}
