/*
 * Restores the user's Google in-app purchases, then saves a false library-sync flag and logs a
 * restore action, in that fixed order within one suspend call.
 */
package com.calnovo.baseapplication.purchases.domain

import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.library.domain.SyncLibraryServiceRepository
import purchases.GoogleInAppPurchaseInteractor
import analytics.CalnovoAnalyticsRepository
import javax.inject.Inject

class RestorePurchasesInteractor @Inject constructor(
    private val googleInAppPurchaseInteractor: GoogleInAppPurchaseInteractor,
    private val syncLibraryServiceRepository: SyncLibraryServiceRepository,
    private val calnovoAnalyticsRepository: CalnovoAnalyticsRepository
) {

    /**
     * The steps run in sequence, so if restore throws, neither the flag nor the log happens.
     */
    suspend fun restorePurchases(userId: String?) {
        googleInAppPurchaseInteractor.restore(userId)
        syncLibraryServiceRepository.saveSyncLibrary(false)
        calnovoAnalyticsRepository.logAction(R.string.an_action_restore_purchases)
    }
}
