// Stand-in for Google Play billing (not rebuilt here): nothing is ever paid through it and there is
// nothing to restore, unless a test adds a purchase to an account itself.
package com.calnovo.billing

object PlayBilling {
    data class Purchase(val account: String, val productId: String, val token: String)

    private val purchases = mutableListOf<Purchase>()

    /** The purchase flow: answers the account's purchase of the product, or null when it is not paid. */
    @Synchronized
    fun purchase(account: String, productId: String): Purchase? = purchases.firstOrNull { it.account == account && it.productId == productId }

    /** What the account has bought, to restore. */
    @Synchronized
    fun queryPurchases(account: String): List<Purchase> = purchases.filter { it.account == account }

    /** For tests only: the account has paid for the product. */
    @Synchronized
    fun addPurchase(account: String, productId: String) {
        purchases += Purchase(account, productId, "token-${purchases.size + 1}")
    }

    @Synchronized
    fun clear() = purchases.clear()
}
