package com.calnovo.baseapplication.di

import android.app.Application
import com.calnovo.backend.BackendModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [BackendModule::class])
interface AppComponent {
    fun viewComponentFactory(): ViewComponent.Factory

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): AppComponent
    }
}
