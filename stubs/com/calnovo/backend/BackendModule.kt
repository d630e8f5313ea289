// Stand-in for the app's backend server: binds the service interfaces the app declares to the
// in-memory backend.
package com.calnovo.backend

import com.calnovo.services.api.AuthenticationService
import com.calnovo.services.api.LibraryService
import com.calnovo.services.api.PaymentsService
import com.calnovo.services.api.RecommendationsService
import com.calnovo.services.api.SearchService
import com.calnovo.services.api.StoresService
import dagger.Binds
import dagger.Module
import newsstands.NewsstandsService

@Module
interface BackendModule {
    @Binds
    fun newsstands(backend: NewsstandsBackend): NewsstandsService

    @Binds
    fun accounts(backend: AccountsBackend): AuthenticationService

    @Binds
    fun recommendations(backend: RecommendationsBackend): RecommendationsService

    @Binds
    fun library(backend: LibraryBackend): LibraryService

    @Binds
    fun stores(backend: StoresBackend): StoresService

    @Binds
    fun payments(backend: PaymentsBackend): PaymentsService

    @Binds
    fun search(backend: SearchBackend): SearchService
}
