package com.calnovo.baseapplication

import android.app.Application
import com.calnovo.baseapplication.di.AppComponent
import com.calnovo.baseapplication.di.DaggerAppComponent
import timber.log.Timber

class CalnovoApplication : Application() {
    lateinit var appComponent: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        appComponent = DaggerAppComponent.factory().create(this)
        appComponent.readerSdkGateway().initializeReader()
    }
}
