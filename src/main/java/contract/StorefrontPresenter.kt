/*
 * Drives the storefront screen. It loads the storefront lists through runTask: the newsstand id
 * comes from the local database, the lists from NewsstandsService, and both calls run on the io
 * dispatcher. The result is converted by NewsstandsApiConverter and handed to the view. Click
 * handlers turn stories, banners, categories and issues into navigation. Most of them start
 * activities from view.viewContext and do nothing when it is null. Failures are split into network
 * errors and all others.
 */
package contract

import android.content.Intent
import com.calnovo.baseapplication.home.presentation.view.activity.HomeActivity
import android.net.Uri
import android.view.View
import category.Category
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.home.presentation.view.activity.StorefrontListActivity
import com.calnovo.baseapplication.issue.domain.PurchaseInteractor
import com.calnovo.baseapplication.issue.navigator.IssueNavigator
import com.calnovo.baseapplication.issue.presentation.view.activity.MagazineProfileActivity
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.sdk.article.domain.model.IssueArticleId
import com.calnovo.services.model.mapper.NewsstandsApiConverter
import configuration.ConfigurationRepository
import reader.CalnovoSdkRepository
import dispatchers.CoroutineDispatchers
import newsstands.NewsstandsService
import issue.MagazineProfileRequest
import newsstands.NewsstandsDatabaseRepository
import storefront.BannerItem
import storefront.CampaignBanner
import storefront.DestinationBanner
import storefront.ExternalBanner
import storefront.LinkBanner
import storefront.ProductBanner
import storefront.StoryEntity
import storefront.WebBanner
import javax.inject.Inject

/** Loads the storefront's lists from the backend and takes each click where it leads. */
class StorefrontPresenter @Inject constructor(
    private val view: StorefrontView,
    private val newsstandsService: NewsstandsService,
    private val newsstandsDatabaseRepository: NewsstandsDatabaseRepository,
    private val configurationRepository: ConfigurationRepository,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val issueNavigator: IssueNavigator,
    private val purchaseInteractor: PurchaseInteractor,
    private val coroutineDispatchers: CoroutineDispatchers,
) : BasePresenter() {
    /**
     * Read from the resource flag on every access.
     */
    val hasCategories: Boolean
        get() = configurationRepository.hasCategories()

    fun loadStorefront() {
        // Ghost mode is shown only on the first load; a swipe refresh skips it.
        view.showGhostMode()
        onSwipedToRefresh()
    }

    fun onSwipedToRefresh() = runTask(
        {
            val newsstandId = newsstandsDatabaseRepository.getNewsstandInfo().id
            NewsstandsApiConverter.toStorefront(newsstandsService.getStorefront(newsstandId))
        },
        onSuccess = view::loadStorefrontLists,
        onError = {
            view.hideLoading()
            if (it is CalnovoErrorType.NetworkError) view.onNetworkError() else view.onUnexpectedError()
        },
        coroutineDispatchers = coroutineDispatchers,
    )

    /**
     * cancelTasks also drops the task's callbacks, so the loading must be hidden here.
     */
    fun onLoadingCancelled() {
        cancelTasks()
        view.hideLoading()
    }

    fun onClickStoryItem(story: StoryEntity) {
        // Cancelable loading, so onLoadingCancelled can stop the article open.
        view.showLoading(true)
        // The story opens as a one-item article list, starting at index 0.
        runTask(
            { calnovoSdkRepository.openArticles(listOf(IssueArticleId(story.issueId, story.id)), 0) },
            onSuccess = { view.hideLoading() },
            onError = {
                view.hideLoading()
                if (it is CalnovoErrorType.NetworkError) view.onGetStoryNetworkError(story)
                else view.onGetStoryError(story, it.message.orEmpty(), it)
            },
            coroutineDispatchers = coroutineDispatchers,
        )
    }

    fun onClickBannerItem(bannerItem: BannerItem) {
        when (bannerItem) {
            is LinkBanner -> bannerItem.targetResource?.split("/")?.takeIf { it.size == 3 && it[0] == "issue" }?.let {
                openMagazineProfile(it[1].toInt(), it[2].toInt())
            }
            is ExternalBanner -> openUrl(bannerItem.targetResource)
            is WebBanner -> openUrl(bannerItem.targetResource)
            is CampaignBanner -> bannerItem.targetResource?.toIntOrNull()?.let(view::onSubscriptionDeeplinkOpened)
            is ProductBanner -> openMagazineProfile(bannerItem.publicationId, bannerItem.issueId)
            is DestinationBanner -> start(
                HomeActivity.getCallingIntent(view.viewContext ?: return, if (bannerItem.destScreen == "library") R.id.menu_read else R.id.menu_shop)
            )
        }
    }

    fun onViewAllClicked(code: String, listTitle: String, listType: String, position: Int) {
        // Opens the list screen by its code and title.
        start(StorefrontListActivity.getCallingIntent(view.viewContext ?: return, listTitle, listCode = code))
    }

    fun onClickCategory(category: Category, position: Int) {
        // Opens the list screen filtered by the category's id.
        start(StorefrontListActivity.getCallingIntent(view.viewContext ?: return, category.name, categoryId = category.id))
    }

    /**
     * Opens the same issue detail as an issue click.
     */
    fun onClickRecommendationItem(view: View, request: MagazineProfileRequest, sourceScreen: String) =
        issueNavigator.navigateToIssueDetail(request, view, sourceScreen)

    fun onClickIssueItem(view: View, request: MagazineProfileRequest, sourceScreen: String) =
        issueNavigator.navigateToIssueDetail(request, view, sourceScreen)

    /** After a subscription purchase: the dialog closes once the store holds a subscription. */
    fun checkIfIsNotActiveSubscription() {
        // Answers completed or error depending on whether the purchase interactor now reports a
        // subscription.
        if (purchaseInteractor.hasSubscription()) view.onPurchaseCompleted() else view.showMagazineSubscriptionError()
    }

    /**
     * Does nothing when the view has no context; the view's source screen is passed on to the
     * profile.
     */
    private fun openMagazineProfile(publicationId: Int, issueId: Int) {
        val context = view.viewContext ?: return
        start(MagazineProfileActivity.getCallingIntent(context, MagazineProfileRequest(publicationId, issueId), sourceScreen = view.sourceScreen))
    }

    /**
     * A null URL opens nothing.
     */
    private fun openUrl(url: String?) = url?.let { start(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }

    private fun start(intent: Intent) {
        // Without a view context the intent is dropped.
        view.viewContext?.startActivity(intent)
    }
}
