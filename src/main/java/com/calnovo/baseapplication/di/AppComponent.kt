/*
 * Declares the application-wide singleton graph built from the backend and reader modules, with
 * the Application bound as an instance when the graph is created. Its accessors hand graph objects
 * to code that is not itself injected, such as the application class. viewComponentFactory creates
 * the per-screen subcomponent.
 */
package com.calnovo.baseapplication.di

import android.app.Application
import reader.ReaderSdkGateway
import com.calnovo.backend.BackendModule
import com.calnovo.baseapplication.library.domain.SyncLibraryServiceRepository
import com.calnovo.baseapplication.profile.domain.StoresRepository
import com.calnovo.services.api.AuthenticationService
import com.calnovo.services.api.LibraryService
import configuration.ConfigurationRepository
import dagger.BindsInstance
import dagger.Component
import readerconfig.ReaderConfigurationRepository
import usermanager.UserManagerRepository
import javax.inject.Singleton

@Singleton
@Component(modules = [BackendModule::class, ReaderModule::class])
interface AppComponent {
    /**
     * Screens are injected only through this factory; Context.inject uses it with the screen
     * instance.
     */
    fun viewComponentFactory(): ViewComponent.Factory

    fun readerSdkGateway(): ReaderSdkGateway

    fun userManager(): UserManagerRepository

    fun configuration(): ConfigurationRepository

    fun authenticationService(): AuthenticationService

    fun syncLibrary(): SyncLibraryServiceRepository

    fun libraryService(): LibraryService

    fun readerConfiguration(): ReaderConfigurationRepository

    fun stores(): StoresRepository

    @Component.Factory
    interface Factory {
        /**
         * BindsInstance makes the given Application injectable, which HomePresenter's constructor
         * requires.
         */
        fun create(@BindsInstance application: Application): AppComponent
    }
}
