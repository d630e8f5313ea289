package com.calnovo.baseapplication.profile.domain

import android.app.Application
import android.content.Context
import com.calnovo.services.api.StoresService
import com.calnovo.services.model.response.StoreDto
import javax.inject.Inject

/** The international store the app sells from, kept across starts: the backend's first until one is chosen. */
class StoresRepository @Inject constructor(application: Application, private val storesService: StoresService) {
    private val preferences = application.getSharedPreferences("stores", Context.MODE_PRIVATE)

    suspend fun getStores() = storesService.getStores()

    fun selectedStore(stores: List<StoreDto>) = stores.firstOrNull { it.id == preferences.getString(KEY_STORE, null) } ?: stores.firstOrNull()

    fun selectStore(store: StoreDto) = preferences.edit().putString(KEY_STORE, store.id).apply()

    private companion object {
        const val KEY_STORE = "store"
    }
}
