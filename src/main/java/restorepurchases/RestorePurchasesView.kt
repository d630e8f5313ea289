/*
 * What the restore-purchases presenter calls on the screen that hosts it.
 */
package restorepurchases

interface RestorePurchasesView {
    fun getSourceScreen(): String

    fun showGoogleAccountsChooser()

    fun onRestorePurchasesCompleted()

    fun onNetworkError()

    fun onUnexpectedError()

    fun showLoading(loading: Boolean)

    fun hideLoading()
}
