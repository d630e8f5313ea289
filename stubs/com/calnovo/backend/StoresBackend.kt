// Stand-in for the app's backend server: the international stores of the catalog, whose icons are
// images of the stand-in's resources.
package com.calnovo.backend

import android.app.Application
import com.calnovo.services.api.StoresService
import com.calnovo.services.model.response.StoreDto
import javax.inject.Inject

class StoresBackend @Inject constructor(
    private val application: Application,
    private val server: Server,
    private val catalog: Catalog,
) : StoresService {
    override suspend fun getStores() = server.call {
        catalog.objects("stores").map {
            StoreDto(it.getString("id"), it.getString("name"), "android.resource://${application.packageName}/drawable/${it.getString("icon")}")
        }
    }
}
