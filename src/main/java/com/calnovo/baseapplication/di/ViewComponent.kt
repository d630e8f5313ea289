package com.calnovo.baseapplication.di

import android.app.Activity
import android.content.Context
import bg.RestorePurchasesView
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.baseapplication.purchases.presentation.activity.AddPaymentMethodActivity
import com.calnovo.baseapplication.purchases.presentation.activity.PaymentSummaryActivity
import com.calnovo.baseapplication.purchases.presentation.activity.RestorePurchaseActivity
import com.calnovo.baseapplication.thankyou.presentation.ThankYouActivity
import com.calnovo.baseapplication.thankyou.presentation.ThankYouView
import dagger.BindsInstance
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import paymentsummary.AddPaymentMethodView
import paymentsummary.PaymentSummaryView

/** Injects one screen; the screen itself is bound as the view its presenter talks to. */
@Subcomponent(modules = [ViewModule::class])
interface ViewComponent {
    fun inject(screen: PaymentSummaryActivity)

    fun inject(screen: AddPaymentMethodActivity)

    fun inject(screen: RestorePurchaseActivity)

    fun inject(screen: ThankYouActivity)

    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance screen: Any): ViewComponent
    }
}

@Module
object ViewModule {
    @Provides
    fun activity(screen: Any) = screen as Activity

    @Provides
    fun paymentSummaryView(screen: Any) = screen as PaymentSummaryView

    @Provides
    fun addPaymentMethodView(screen: Any) = screen as AddPaymentMethodView

    @Provides
    fun restorePurchasesView(screen: Any) = screen as RestorePurchasesView

    @Provides
    fun thankYouView(screen: Any) = screen as ThankYouView
}

/** Injects the given screen's @Inject members from the application's component. */
fun Context.inject(screen: Any) {
    val component = (applicationContext as CalnovoApplication).appComponent.viewComponentFactory().create(screen)
    when (screen) {
        is PaymentSummaryActivity -> component.inject(screen)
        is AddPaymentMethodActivity -> component.inject(screen)
        is RestorePurchaseActivity -> component.inject(screen)
        is ThankYouActivity -> component.inject(screen)
        else -> Unit
    }
}
