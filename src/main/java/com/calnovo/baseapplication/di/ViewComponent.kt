package com.calnovo.baseapplication.di

import android.content.Context
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryFragment
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryView
import com.calnovo.baseapplication.story.presentation.view.fragment.ExploreFragment
import com.calnovo.baseapplication.story.presentation.view.fragment.ExploreView
import dagger.BindsInstance
import dagger.Module
import dagger.Provides
import dagger.Subcomponent

/** Injects one screen; the screen itself is bound as the view its presenter talks to. */
@Subcomponent(modules = [ViewModule::class])
interface ViewComponent {
    fun inject(screen: LibraryFragment)

    fun inject(screen: ExploreFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance screen: Any): ViewComponent
    }
}

@Module
object ViewModule {
    @Provides
    fun libraryView(screen: Any) = screen as LibraryView

    @Provides
    fun exploreView(screen: Any) = screen as ExploreView
}

/** Injects the given screen's @Inject members from the application's component. */
fun Context.inject(screen: Any) {
    val component = (applicationContext as CalnovoApplication).appComponent.viewComponentFactory().create(screen)
    when (screen) {
        is LibraryFragment -> component.inject(screen)
        is ExploreFragment -> component.inject(screen)
        else -> Unit
    }
}
