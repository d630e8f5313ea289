// Stand-in for the app's backend server: the users' payment profiles and purchases, kept in memory while the app runs.
package com.calnovo.backend

import com.calnovo.billing.CardProcessor
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.services.api.PaymentsService
import com.calnovo.services.model.request.PaymentProfileRequest
import model.PaymentProfile
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaymentsBackend @Inject constructor(private val server: Server, private val catalog: Catalog) : PaymentsService {
    private val profiles = mutableMapOf<String, PaymentProfile>()
    private val purchases = mutableMapOf<String, MutableSet<String>>()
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
        val bought = synchronized(this) { purchases[userId].orEmpty().toSet() }
        catalog.subscriptions.filter { it.id.toString() in bought && it.frequency != "none" }
    }

    override suspend fun restorePurchases(userId: String?, productIds: List<String>) = server.call {
        val products = (catalog.issues.map { it.id } + catalog.subscriptions.map { it.id }).map(Int::toString)
        productIds.firstOrNull { it !in products }?.let { throw notFound("product $it") }
        if (userId != null) synchronized(this) { purchases.getOrPut(userId) { mutableSetOf() } += productIds }
    }

    companion object {
        const val CARD_DECLINED = "402"
    }
}
