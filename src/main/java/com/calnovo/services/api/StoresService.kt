package com.calnovo.services.api

import com.calnovo.services.model.response.StoreDto

/** The backend's international stores, one per country the app sells in. */
interface StoresService {
    suspend fun getStores(): List<StoreDto>
}
