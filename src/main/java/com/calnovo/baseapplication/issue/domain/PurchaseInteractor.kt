package com.calnovo.baseapplication.issue.domain

import com.calnovo.billing.PlayBilling
import com.calnovo.services.model.response.SubscriptionDto
import usermanager.UserManagerRepository
import javax.inject.Inject

/** Buys issues and subscriptions through Google Play billing for the signed-in reader. */
class PurchaseInteractor @Inject constructor(private val userManagerRepository: UserManagerRepository) {
    /** Whether billing reports the product paid; a signed-out reader cannot pay. */
    fun purchase(productId: String) = userManagerRepository.getUser()?.let { PlayBilling.purchase(it.id, productId) } != null

    /** Whether the reader holds any subscription. */
    fun hasSubscription() = userManagerRepository.getUser()?.let { user ->
        PlayBilling.queryPurchases(user.id).any { it.productId.startsWith(SUBSCRIPTION) }
    } == true

    /** Whether the reader bought the issue, alone or through one of its publication's [subscriptions]. */
    fun owns(issueId: Int, subscriptions: List<SubscriptionDto>): Boolean {
        val user = userManagerRepository.getUser() ?: return false
        val bought = PlayBilling.queryPurchases(user.id).map { it.productId }
        return issueProductId(issueId) in bought || subscriptions.any { subscriptionProductId(it.id) in bought }
    }

    companion object {
        fun issueProductId(issueId: Int) = "issue_$issueId"

        private const val SUBSCRIPTION = "subscription_"

        fun subscriptionProductId(subscriptionId: Int) = "$SUBSCRIPTION$subscriptionId"
    }
}
