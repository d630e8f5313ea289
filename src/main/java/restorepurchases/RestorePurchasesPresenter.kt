/*
 * Runs the restore-purchases flow for the screen behind RestorePurchasesView. A click logs an
 * analytics event and asks the view for a Google account chooser. The chosen account name is set
 * on the in-app purchase interactor before the restore starts. The restore then runs through
 * runTask on the given dispatchers while the view shows a loading state. The view is then told of
 * success, a network error or any other failure.
 */
package restorepurchases

import analytics.Analytics
import com.calnovo.baseapplication.purchases.domain.RestorePurchasesInteractor
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.core.presentation.presenter.BasePresenter
import dispatchers.CoroutineDispatchers
import javax.inject.Inject
import purchases.GoogleInAppPurchaseInteractor
import usermanager.UserManagerRepository

/** Restores the Google Play purchases of the Google account the user picks; a signed-out user is signed in to the app account they were bought for. */
class RestorePurchasesPresenter @Inject constructor(
    private val view: RestorePurchasesView,
    private val restorePurchasesInteractor: RestorePurchasesInteractor,
    private val googleInAppPurchaseInteractor: GoogleInAppPurchaseInteractor,
    private val userManagerRepository: UserManagerRepository,
    private val dispatchers: CoroutineDispatchers,
) : BasePresenter() {
    fun onRestorePurchasesClick() {
        Analytics.trackEvent("ClickRestorePurchases", mapOf("source_screen" to view.getSourceScreen()))
        view.showGoogleAccountsChooser()
    }

    fun onGoogleAccountToRestoreSelected(accountName: String) {
        googleInAppPurchaseInteractor.accountName = accountName
        view.showLoading(true)
        // getUser() returns null while no user is stored, so a signed-out user's restore is called
        // with a null id.
        runTask({ restorePurchasesInteractor.restorePurchases(userManagerRepository.getUser()?.id) }, {
            view.hideLoading()
            view.onRestorePurchasesCompleted()
        }, {
            view.hideLoading()
            // Only CalnovoErrorType.NetworkError gets its own message; every other failure goes to
            // the unexpected-error view.
            if (it is CalnovoErrorType.NetworkError) view.onNetworkError() else view.onUnexpectedError()
        }, dispatchers)
    }
}
