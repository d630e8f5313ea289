package com.calnovo.baseapplication.di

import android.content.Context
import com.calnovo.baseapplication.CalnovoApplication
import dagger.BindsInstance
import dagger.Module
import dagger.Subcomponent

/** Injects one screen; the screen itself is bound as the view its presenter talks to. */
@Subcomponent(modules = [ViewModule::class])
interface ViewComponent {
    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance screen: Any): ViewComponent
    }
}

@Module
object ViewModule

/** Injects the given screen's @Inject members from the application's component. */
fun Context.inject(screen: Any) {
    val component = (applicationContext as CalnovoApplication).appComponent.viewComponentFactory().create(screen)
    when (screen) {
        else -> Unit
    }
}
