package com.calnovo.baseapplication.profile.presentation.viewmodel

import android.app.Application
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.purchases.presentation.activity.GiapMigrationInfoActivity
import com.calnovo.baseapplication.purchases.presentation.activity.PaymentSummaryActivity
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.audiencemedia.app1928.R
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.core.domain.exception.CalnovoException
import com.calnovo.services.model.response.StoreDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/** The screens the profile leads to within ProfileActivity. */
enum class ProfileDestination { Account, Preferences, Support, Stores }

class ProfileViewModel(private val app: Application) : AndroidViewModel(app) {
    private val userManager = component.userManager()
    private val configuration = component.configuration()
    private val storesRepository = component.stores()

    /** The screen shown instead of the profile, if any. */
    var destination by mutableStateOf<ProfileDestination?>(null)
        private set
    var accountTitle by mutableStateOf("")
        private set

    /** The migration to Google in-app purchases concerns the apps whose purchases Google Play handles. */
    val showGiapMigrationInfo = configuration.isGooglePurchaseHandled()
    val showPaymentSummary = configuration.isPaymentSummaryEnabled()
    val showFavorites = configuration.isFavoritesEnabled()
    val showNewsstandSelector = configuration.areInternationalStoresEnabled()

    /** The stores to choose from; null while they load or when loading failed with [storesError]. */
    var stores by mutableStateOf<List<StoreDto>?>(null)
        private set
    var storesError by mutableStateOf<CalnovoException?>(null)
        private set
    private var store by mutableStateOf<StoreDto?>(null)
    val newsstandName get() = store?.name
    val newsstandIcon get() = store?.icon

    init {
        refresh()
        if (showNewsstandSelector) loadStores()
    }

    /** Reads the signed-in user again. */
    fun refresh() {
        accountTitle = userManager.getUser()?.let { "${it.firstName} ${it.lastName}".trim().ifEmpty { it.email } }
            ?: app.getString(R.string.sign_in_button)
    }

    fun loadStores() {
        storesError = null
        viewModelScope.launch {
            try {
                val all = withContext(Dispatchers.IO) { storesRepository.getStores() }
                stores = all
                store = storesRepository.selectedStore(all)
            } catch (e: IOException) {
                storesError = CalnovoErrorType.NetworkError(e)
            } catch (e: CalnovoException) {
                storesError = e
            }
        }
    }

    /** Shows [destination], or the profile again for null. */
    fun open(destination: ProfileDestination?) {
        this.destination = destination
        if (destination == null) refresh()
    }

    fun onAccountClick() {
        if (userManager.isUserLogged()) open(ProfileDestination.Account)
        // The home screen's Read tab asks to sign in.
        else app.launch(HomeActivity.getCallingIntent(app, R.id.menu_read))
    }

    fun onGiapMigrationClick() {
        app.launch(Intent(app, GiapMigrationInfoActivity::class.java))
    }

    fun onPaymentSummaryClick() {
        app.launch(Intent(app, PaymentSummaryActivity::class.java))
    }

    /** The app has no favorites screen: the row stays off (favorites_enabled). */
    fun onFavoritesClick() = Unit

    fun onPreferencesClick() = open(ProfileDestination.Preferences)

    fun onSupportClick() = open(ProfileDestination.Support)

    fun onAboutClick() {
        app.viewUrl(R.string.profile_about_url)
    }

    fun onNewsstandSelectorClick() {
        open(ProfileDestination.Stores)
        if (storesError != null) loadStores()
    }

    /** Makes [store] the one the app sells from. */
    fun onStoreSelected(store: StoreDto) {
        storesRepository.selectStore(store)
        this.store = store
        open(null)
    }
}
