package com.calnovo.baseapplication.di

import android.content.Context
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.baseapplication.user.presentation.view.fragment.ForgotPasswordFragment
import com.calnovo.baseapplication.user.presentation.view.fragment.SignInFragment
import com.calnovo.baseapplication.user.presentation.view.fragment.SignUpContract
import com.calnovo.baseapplication.user.presentation.view.fragment.SignUpFragment
import dagger.BindsInstance
import dagger.Module
import dagger.Provides
import dagger.Subcomponent

/** Injects one screen; the screen itself is bound as the view its presenter talks to. */
@Subcomponent(modules = [ViewModule::class])
interface ViewComponent {
    fun inject(screen: SignUpFragment)

    fun inject(screen: SignInFragment)

    fun inject(screen: ForgotPasswordFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance screen: Any): ViewComponent
    }
}

@Module
object ViewModule {
    @Provides
    fun signUpView(screen: Any) = screen as SignUpContract
}

/** Injects the given screen's @Inject members from the application's component. */
fun Context.inject(screen: Any) {
    val component = (applicationContext as CalnovoApplication).appComponent.viewComponentFactory().create(screen)
    when (screen) {
        is SignUpFragment -> component.inject(screen)
        is SignInFragment -> component.inject(screen)
        is ForgotPasswordFragment -> component.inject(screen)
        else -> Unit
    }
}
