/*
 * Injects screens with a fresh subcomponent per screen instance. Context.inject builds a
 * ViewComponent from the application's graph, binding the screen as a plain Any. The when in
 * Context.inject picks the inject overload that matches the screen's runtime class. ViewModule
 * then casts that Any to whichever view interface a presenter asks for. A cast runs only when
 * something in that screen's graph requests its type, so a screen lacking a requested interface
 * fails with ClassCastException during injection, not at build time.
 */
package com.calnovo.baseapplication.di

import android.app.Activity
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import com.calnovo.baseapplication.home.presentation.view.activity.HomeView
import com.calnovo.baseapplication.search.presentation.view.fragment.SearchFragment
import android.content.Context
import restorepurchases.RestorePurchasesView
import com.calnovo.baseapplication.CalnovoApplication
import com.calnovo.baseapplication.aycrsubscriptionpage.presentation.AycrStartReadingActivity
import com.calnovo.baseapplication.home.presentation.view.activity.StorefrontListActivity
import com.calnovo.baseapplication.home.presentation.view.fragment.StorefrontFragment
import contract.StorefrontView
import com.calnovo.baseapplication.issue.presentation.presenter.MagazineProfileView
import com.calnovo.baseapplication.issue.presentation.presenter.MultisubscriptionView
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.baseapplication.issue.presentation.view.custom.MultisubscriptionDialog
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryFragment
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryView
import com.calnovo.baseapplication.search.domain.SearchInteractor
import com.calnovo.baseapplication.search.presentation.view.fragment.SearchContractView
import com.calnovo.baseapplication.search.presentation.view.fragment.categories.CategoriesFragment
import com.calnovo.baseapplication.search.presentation.view.fragment.categories.CategoriesView
import com.calnovo.baseapplication.search.presentation.view.fragment.results.SearchResultsFragment
import com.calnovo.baseapplication.search.presentation.view.fragment.results.SearchResultsView
import com.calnovo.baseapplication.story.presentation.view.fragment.ExploreFragment
import com.calnovo.baseapplication.story.presentation.view.fragment.ExploreView
import com.calnovo.baseapplication.user.presentation.view.fragment.ForgotPasswordFragment
import com.calnovo.baseapplication.user.presentation.view.fragment.SignInFragment
import com.calnovo.baseapplication.user.presentation.view.fragment.SignUpContract
import com.calnovo.baseapplication.user.presentation.view.fragment.SignUpFragment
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
import search.ArticleItem
import issue.MagazineProfileRequest
import kotlin.reflect.KFunction

/** Injects one screen; the screen itself is bound as the view its presenter talks to. */
@Subcomponent(modules = [ViewModule::class])
interface ViewComponent {
    fun inject(fragment: StorefrontFragment)

    fun inject(activity: StorefrontListActivity)

    fun inject(screen: MagazineProfileActivity)

    fun inject(screen: MultisubscriptionDialog)

    fun inject(screen: AycrStartReadingActivity)

    fun inject(screen: LibraryFragment)

    fun inject(screen: ExploreFragment)

    fun inject(screen: SignUpFragment)

    fun inject(screen: SignInFragment)

    fun inject(screen: ForgotPasswordFragment)

    fun inject(screen: PaymentSummaryActivity)

    fun inject(screen: AddPaymentMethodActivity)

    fun inject(screen: RestorePurchaseActivity)

    fun inject(screen: ThankYouActivity)

    fun inject(screen: CategoriesFragment)

    fun inject(screen: SearchResultsFragment)

    fun inject(screen: HomeActivity)

    fun inject(screen: SearchFragment)

    @Subcomponent.Factory
    interface Factory {
        // The screen is bound as Any, so every provider below receives this same instance and
        // casts it to the type it serves.
        fun create(@BindsInstance screen: Any): ViewComponent
    }
}

@Module
object ViewModule {
    @Provides
    fun homeView(screen: Any) = screen as HomeView

    @Provides
    fun storefrontView(screen: Any) = screen as StorefrontView

    @Provides
    fun magazineProfileView(screen: Any) = screen as MagazineProfileView

    @Provides
    fun multisubscriptionView(screen: Any) = screen as MultisubscriptionView

    @Provides
    fun libraryView(screen: Any) = screen as LibraryView

    @Provides
    fun exploreView(screen: Any) = screen as ExploreView

    @Provides
    fun signUpView(screen: Any) = screen as SignUpContract

    /**
     * Presenters that need an Activity get the screen itself. A fragment passed as screen would
     * fail this cast.
     */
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

    @Provides
    fun searchView(screen: Any) = screen as SearchContractView

    @Provides
    fun categoriesView(screen: Any) = screen as CategoriesView

    /**
     * Both result views come from properties of the same SearchResultsFragment rather than from
     * the screen itself. Any other screen fails this cast.
     */
    @Provides
    fun publicationResultsView(screen: Any) = (screen as SearchResultsFragment).publicationsView

    @Provides
    fun articleResultsView(screen: Any) = (screen as SearchResultsFragment).articlesView

    /**
     * The search each SearchItemsPresenter<T> pages through; the wildcards match its constructor's
     * KFunction<? extends List<? extends T>> as Java sees it.
     */
    @Provides
    fun publicationsSearch(interactor: SearchInteractor): KFunction<@JvmWildcard List<@JvmWildcard MagazineProfileRequest>> =
        interactor::searchPublications

    /**
     * Supplies the interactor's bound searchArticles as a function reference. The wildcard
     * annotations make its Java type match the injection site, as for the publications search
     * above.
     */
    @Provides
    fun articlesSearch(interactor: SearchInteractor): KFunction<@JvmWildcard List<@JvmWildcard ArticleItem>> = interactor::searchArticles
}

/** Injects the given screen's @Inject members from the application's component. */
fun Context.inject(screen: Any) {
    // Requires applicationContext to be a CalnovoApplication; otherwise the cast throws. Each call
    // builds a new subcomponent holding this screen.
    val component = (applicationContext as CalnovoApplication).appComponent.viewComponentFactory().create(screen)
    // Dispatch goes by runtime class, and the first matching branch wins. A screen not listed
    // falls to else and stays uninjected, leaving its lateinit members unset.
    when (screen) {
        is StorefrontFragment -> component.inject(screen)
        is StorefrontListActivity -> component.inject(screen)
        is MagazineProfileActivity -> component.inject(screen)
        is MultisubscriptionDialog -> component.inject(screen)
        is AycrStartReadingActivity -> component.inject(screen)
        is LibraryFragment -> component.inject(screen)
        is ExploreFragment -> component.inject(screen)
        is SignUpFragment -> component.inject(screen)
        is SignInFragment -> component.inject(screen)
        is ForgotPasswordFragment -> component.inject(screen)
        is PaymentSummaryActivity -> component.inject(screen)
        is AddPaymentMethodActivity -> component.inject(screen)
        is RestorePurchaseActivity -> component.inject(screen)
        is ThankYouActivity -> component.inject(screen)
        is CategoriesFragment -> component.inject(screen)
        is SearchResultsFragment -> component.inject(screen)
        is HomeActivity -> component.inject(screen)
        is SearchFragment -> component.inject(screen)
        else -> Unit
    }
}
