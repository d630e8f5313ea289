// Stand-in for the app's backend server: the users' payment profiles, kept in memory while the app runs, and their
// Google Play purchases, which it checks with Google Play.
package com.calnovo.backend

import com.calnovo.baseapplication.issue.domain.PurchaseInteractor.Companion.issueProductId
import com.calnovo.baseapplication.issue.domain.PurchaseInteractor.Companion.subscriptionProductId
import com.calnovo.billing.CardProcessor
import com.calnovo.billing.PlayBilling
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.services.api.PaymentsService
import com.calnovo.services.model.request.PaymentProfileRequest
import model.PaymentProfile
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaymentsBackend @Inject constructor(private val server: Server, private val catalog: Catalog, private val accounts: AccountsBackend) : PaymentsService {
    private val profiles = mutableMapOf<String, PaymentProfile>()
    private var lastProfileId = 0L

    override suspend fun getPaymentProfile(userId: String) = server.call { synchronized(this) { profiles[userId] } }

    override suspend fun savePaymentProfile(userId: String, request: PaymentProfileRequest) = server.call {
        val brand = request.cardNumber?.let { CardProcessor.brand(it) ?: throw CalnovoErrorType.ApiError(CARD_DECLINED, "The card was declined.") }
        synchronized(this) {
            PaymentProfile(
                ++lastProfileId, brand ?: "PayPal", request.firstName, request.lastName, request.cardNumber?.takeLast(4),
                request.emailPaypal, request.address, request.city, request.provinceCode, request.countryCode,
            ).also { profiles[userId] = it }
        }
    }

    override suspend fun deletePaymentProfile(userId: String, profileId: Long) = server.call {
        synchronized(this) {
            if (profiles[userId]?.id != profileId) throw notFound("payment profile $profileId")
            profiles -= userId
        }
    }

    /** The catalog subscriptions the user bought that renew by themselves (those with a frequency). */
    override suspend fun getAutoRenewingSubscriptions(userId: String) = server.call {
        val bought = PlayBilling.queryPurchases(userId).map { it.productId }
        catalog.subscriptions.filter { subscriptionProductId(it.id) in bought && it.frequency != "none" }
    }

    override suspend fun restorePurchases(tokens: List<String>) = server.call {
        val products = catalog.issues.map { issueProductId(it.id) } + catalog.subscriptions.map { subscriptionProductId(it.id) }
        val purchases = tokens.map { PlayBilling.verify(it) ?: throw notFound("purchase $it") }
        purchases.firstOrNull { it.productId !in products }?.let { throw notFound("product ${it.productId}") }
        purchases.firstOrNull()?.let { accounts.user(it.appAccount) }
    }

    companion object {
        const val CARD_DECLINED = "402"
    }
}
