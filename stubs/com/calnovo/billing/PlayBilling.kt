// Stand-in for Google Play billing (not rebuilt here): nothing is ever paid through it and there is
// nothing to restore, unless a test adds a purchase to an account itself. As on Google Play, a purchase
// belongs to the Google account that paid and carries the app account it was bought for.
package com.calnovo.billing

object PlayBilling {
    data class Purchase(val account: String, val productId: String, val token: String, val appAccount: String)

    private val purchases = mutableListOf<Purchase>()

    /** The purchase flow: answers the app account's purchase of the product, or null when it is not paid. */
    @Synchronized
    fun purchase(appAccount: String, productId: String): Purchase? = queryPurchases(appAccount).firstOrNull { it.productId == productId }

    /** What was bought for the app account. */
    @Synchronized
    fun queryPurchases(appAccount: String): List<Purchase> = purchases.filter { it.appAccount == appAccount }

    /** What the Google account has bought, to restore. */
    @Synchronized
    fun queryAccountPurchases(account: String): List<Purchase> = purchases.filter { it.account == account }

    /** Google Play's check of a purchase token, for the backend: the purchase, or null when there is none. */
    @Synchronized
    fun verify(token: String): Purchase? = purchases.firstOrNull { it.token == token }

    /** For tests only: the Google account has paid for the product, bought for the app account. */
    @Synchronized
    fun addPurchase(account: String, productId: String, appAccount: String) {
        purchases += Purchase(account, productId, "token-${purchases.size + 1}", appAccount)
    }

    @Synchronized
    fun clear() = purchases.clear()
}
