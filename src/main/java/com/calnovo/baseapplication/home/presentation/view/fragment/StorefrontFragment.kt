/*
 * Shows the storefront, a vertical list of banners, categories and titled rows of items, and
 * connects it to a StorefrontPresenter that loads the data and handles navigation. On activity
 * creation the fragment builds a StorefrontAdapter over its own mutable list, sets up
 * swipe-to-refresh and asks the presenter to load; the presenter then calls back
 * loadStorefrontLists, which refills that same list in place. Clicks on banners, cards, categories
 * and "view all" links come back through the listener interfaces, are passed to the presenter and
 * most also send an analytics event. Load failures show a full-page error view when nothing is on
 * screen, otherwise a snackbar with a retry action that reloads.
 */
package com.calnovo.baseapplication.home.presentation.view.fragment

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.audiencemedia.app1928.R
import databinding.FragmentStorefrontBinding
import com.calnovo.baseapplication.base.presentation.adapter.BaseRecyclerAdapter
import com.calnovo.baseapplication.home.presentation.view.adapter.BannerAdapter
import com.calnovo.baseapplication.home.presentation.view.adapter.CategoryAdapter
import com.calnovo.baseapplication.home.presentation.view.adapter.StorefrontAdapter
import com.calnovo.baseapplication.home.presentation.view.custom.BaseTitledRecyclerView
import com.calnovo.baseapplication.issue.presentation.view.custom.ErrorViewBinding
import com.calnovo.baseapplication.issue.presentation.view.custom.MultisubscriptionDialog
import com.calnovo.services.model.mapper.NewsstandsApiConverter.ConditionType
import extensions.hide
import extensions.hideBlockingProgress
import extensions.show
import extensions.showBlockingProgress
import extensions.showGhost
import javax.inject.Inject
import analytics.Analytics
import storefront.BannerItem
import storefront.CampaignBanner
import storefront.DestinationBanner
import storefront.ExternalBanner
import storefront.LinkBanner
import storefront.ProductBanner
import storefront.StoryEntity
import storefront.WebBanner
import category.Category
import listing.BaseListEntity
import listing.BaseRecyclerItem
import issue.MagazineProfileRequest
import timber.log.Timber
import contract.StorefrontPresenter
import contract.StorefrontView

/**
 * Implements every adapter and dialog listener itself, so initRecyclerView can pass this for each
 * listener argument.
 */
class StorefrontFragment : BaseHomeFragment<FragmentStorefrontBinding>(),
    StorefrontView,
    BaseRecyclerAdapter.OnItemClickListener,
    BannerAdapter.BannerClickedListener,
    BaseTitledRecyclerView.ViewAllClickedListener,
    DialogInterface.OnCancelListener,
    ErrorViewBinding,
    CategoryAdapter.CategoryClickedListener {

    /**
     * Injected, so refresh checks isInitialized before use because a connection callback may
     * arrive before injection.
     */
    @Inject
    public override lateinit var presenter: StorefrontPresenter

    /**
     * The same list object is handed to the adapter, so it must be mutated in place and never
     * replaced after initRecyclerView, or the adapter would keep showing the old list; it is null
     * until initRecyclerView runs.
     */
    private var dataset: MutableList<BaseListEntity>? = null
    private var adapter: StorefrontAdapter? = null
    /**
     * Kept so a completed purchase can dismiss it and activity results can be forwarded to it.
     */
    private var multisubscriptionDialog: MultisubscriptionDialog? = null

    override fun attachBinding(
        list: MutableList<FragmentStorefrontBinding>,
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) {
        // The base class receives the inflated binding through the list and exposes it as binding
        // and withBinding.
        list.add(FragmentStorefrontBinding.inflate(layoutInflater, container, attachToRoot))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter and dataset must exist before loadStorefront, otherwise a result delivered
        // by loadStorefrontLists would find a null dataset and be dropped.
        initRecyclerView()
        initSwipeToRefresh()
        presenter.loadStorefront()
    }

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    private fun initRecyclerView() {
        // Created as an ArrayList so the casts in the adapter call and in onSaveInstanceState
        // succeed.
        dataset = ArrayList()
        adapter = StorefrontAdapter(
            context = requireContext(),
            dataset = dataset as ArrayList<BaseListEntity>,
            itemListener = this,
            bannerListener = this,
            viewAllClickedListener = this,
            categoryClickedListener = this,
            hasCategories = presenter.hasCategories
        )

        withBinding {
            recyclerView.adapter = adapter
            recyclerView.show()
        }
    }

    private fun initSwipeToRefresh() = withBinding {
        // A pull gesture goes through refresh, so it is ignored while the presenter is not yet
        // injected.
        swipeRefreshLayout.setOnRefreshListener { refresh() }
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor)
    }

    override fun onPurchaseCompleted() {
        // Dismisses only when the dialog is currently added to a fragment manager; nothing happens
        // if it was never shown or is already gone.
        multisubscriptionDialog?.takeIf { it.isAdded }?.dismissDialog()
    }

    override fun showSnackbar(stringId: Int) = showSnackbar(getString(stringId))

    override fun showMagazineSubscriptionError() = showSnackbar(R.string.unexpected_error)

    override fun loadStorefrontLists(storefrontEntity: List<BaseListEntity>) {
        hideLoadingAndErrorView()
        // Clearing and then adding replaces the whole content, and a full notify is used because
        // any row may have changed.
        dataset?.clear()
        dataset?.addAll(storefrontEntity)
        adapter?.notifyDataSetChanged()
    }

    override fun showLoading(cancelable: Boolean) {
        (activity as? AppCompatActivity)?.showBlockingProgress(cancelable)
    }

    override fun hideLoading() = withBinding {
        // Turns off the swipe spinner only if a pull started it, then makes the list visible and
        // removes the blocking progress.
        if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
        recyclerView.show()
        (activity as? AppCompatActivity)?.hideBlockingProgress()
    }

    override fun refresh() {
        if (this::presenter.isInitialized)
            presenter.onSwipedToRefresh()
    }

    override fun onUnexpectedError() {
        context?.let {
            // Counts laid-out child views, not dataset entries: with zero children a full-page
            // error view with retry is shown, and with, for example, three visible rows the
            // content stays and only a snackbar with retry appears.
            val hasContent = binding.recyclerView.childCount != 0
            if (!hasContent) showUnexpectedErrorView { presenter.loadStorefront() }
            else {
                showSnackbar(getString(R.string.unexpected_error), getString(R.string.retry), { presenter.loadStorefront() })
            }
        }
    }

    override fun onNetworkError() {
        context?.let {
            val hasContent = binding.recyclerView.childCount != 0
            // Same rule as the unexpected-error case, but the empty state uses the network error
            // view.
            if (!hasContent) showNetworkErrorView { presenter.loadStorefront() }
            else {
                showSnackbar(getString(R.string.unexpected_error), getString(R.string.retry), { presenter.loadStorefront() })
            }
        }
    }

    private fun hideLoadingAndErrorView() {
        hideLoading()
        hideErrorView()
    }

    /**
     * Builds the parameters for a card click event; keys are string resources and values are plain
     * strings.
     */
    private fun trackClickStorefrontCard(
        listCode: String,
        publicationId: String,
        issueId: String,
        articleId: String?,
        position: Int,
        listType: String,
        listTitle: String,
        recommendedLabel: String?
    ) {
        val parameterMap = hashMapOf<String, String>().apply {
            put(getString(R.string.an_param_publication_id), publicationId)
            put(getString(com.calnovo.sdk.R.string.an_param_list_id), listCode)
            put(getString(R.string.an_param_issue_id), issueId)
            // A null articleId leaves the key out, while an empty string, as the issue and
            // recommendation branches pass, adds the key with an empty value.
            if (articleId != null)
                put(getString(R.string.an_param_article_id), articleId)
            put(getString(R.string.an_param_clicked_card_position), position.toString())
            put(getString(R.string.an_param_clicked_list_name), listTitle)
            put(getString(R.string.an_param_clicked_card_type), listType)
            put(getString(com.calnovo.sdk.R.string.an_param_source_screen), getString(R.string.an_storefront))
            // Uses the same key as listTitle, so a non-null recommendedLabel replaces the list
            // title in the event.
            recommendedLabel?.let {
                put(getString(R.string.an_param_clicked_list_name), recommendedLabel)
            }
        }

        Analytics.trackEvent(getString(R.string.an_click_storefront_card), parameterMap)
    }

    /**
     * Called when the blocking progress dialog is cancelled, letting the presenter stop the
     * pending load.
     */
    override fun onCancel(dialogInterface: DialogInterface) = presenter.onLoadingCancelled()

    override fun onSubscriptionDeeplinkOpened(publicationId: Int) {
        // Only the publication id is passed; the instance is stored so onPurchaseCompleted and
        // onActivityResult can reach it.
        multisubscriptionDialog = MultisubscriptionDialog.newInstance(null, publicationId, null, null)
        multisubscriptionDialog?.show(requireFragmentManager(), MultisubscriptionDialog.TAG)
    }

    override fun onGetStoryNetworkError(storyEntity: StoryEntity) = onGetStoryError(storyEntity, getString(R.string.network_error), null)

    override fun onGetStoryUnexpectedError(storyEntity: StoryEntity) = onGetStoryError(storyEntity, getString(R.string.unexpected_error), null)

    /**
     * Logs a warning, with the throwable when there is one, then offers a retry that requests the
     * same story again.
     */
    override fun onGetStoryError(storyEntity: StoryEntity, message: String, error: Throwable?) {
        if (error != null) Timber.w("Story request error", error)
        else Timber.w("Story request error")
        // Without a context, getString and the snackbar cannot be used, so only the log is
        // written.
        if (context != null) {
            hideLoading()
            showSnackbar(message, getString(R.string.retry), {
                presenter.onClickStoryItem(storyEntity)
            })
        }
    }

    override val sourceScreen: String
        get() = getString(R.string.an_storefront)

    override val viewContext: Context?
        get() = context

    override val signInTitle: String
        get() = getString(R.string.sign_in_button)

    /**
     * Always read from the binding's error view stub; assignments are discarded.
     */
    override var errorView: View?
        get() = binding.viewstubErrorView.errorView
        set(value) = Unit

    /**
     * The presenter handles navigation first, then the event records the banner id, a type and
     * destination chosen by the banner's class, and the tracking condition.
     */
    override fun onBannerClickedListener(bannerItem: BannerItem) {
        presenter.onClickBannerItem(bannerItem)
        val parameterMap = hashMapOf<String, String>().apply {
            put(getString(com.calnovo.sdk.R.string.an_param_banner_id), bannerItem.id.toString())
            if (bannerItem is LinkBanner) {
                put(getString(R.string.an_param_banner_type), getString(R.string.an_param_banner_type1))
                put(getString(R.string.an_param_banner_dest_screen), bannerItem.targetResource.orEmpty())
            }

            if (bannerItem is ExternalBanner) {
                put(getString(R.string.an_param_banner_type), getString(R.string.an_param_banner_type3))
                put(getString(R.string.an_param_banner_dest_screen), bannerItem.targetResource.orEmpty())
            }

            // Sends the same banner type value as ExternalBanner and adds the campaign code, empty
            // when absent.
            if (bannerItem is CampaignBanner) {
                put(getString(R.string.an_param_banner_type), getString(R.string.an_param_banner_type3))
                put(getString(R.string.an_param_banner_dest_screen), bannerItem.targetResource.orEmpty())
                put(getString(com.calnovo.sdk.R.string.an_param_banner_campaign_id), bannerItem.campaignCode.orEmpty())
            }

            if (bannerItem is WebBanner) {
                put(getString(R.string.an_param_banner_type), getString(R.string.an_param_banner_type4))
                put(getString(R.string.an_param_banner_dest_screen), bannerItem.targetResource.orEmpty())
            }

            // The destination is fixed to the product page screen name instead of a value from the
            // banner.
            if (bannerItem is ProductBanner) {
                put(getString(R.string.an_param_banner_type), getString(R.string.an_param_banner_type2))
                put(getString(R.string.an_param_banner_dest_screen), getString(R.string.an_screen_product_page))
            }
            if (bannerItem is DestinationBanner) {
                put(getString(R.string.an_param_banner_type), getString(R.string.an_param_banner_type5))
                put(getString(R.string.an_param_banner_dest_screen), bannerItem.destScreen)
            }

            // Any trackCondition other than the four listed values, including null, is reported
            // with the empty-condition value.
            val condition = when (bannerItem.trackCondition) {
                ConditionType.SignedOut -> getString(R.string.an_param_banner_condition_signed_out)
                ConditionType.SignedIn -> getString(R.string.an_param_banner_condition_signed_in)
                ConditionType.Subscribed -> getString(R.string.an_param_banner_condition_subscription)
                ConditionType.NotSubscribed -> getString(R.string.an_param_banner_condition_no_subscription)
                else -> getString(R.string.an_param_banner_condition_empty)
            }
            put(getString(R.string.an_param_banner_condition), condition)
        }
        Analytics.trackEvent(getString(R.string.an_click_banner_top), parameterMap)
    }

    override fun onViewAllClicked(code: String, listTitle: String, listType: String, position: Int) =
        presenter.onViewAllClicked(code, listTitle, listType, position)

    override fun onClickRecyclerItem(
        view: View,
        calnovoBaseRecyclerItem: BaseRecyclerItem,
        listCode: String,
        position: Int,
        listType: String,
        listTitle: String
    ) {

        // Taken from the generic item and used by the recommendation and issue branches; the
        // article branch reads the ids from the StoryEntity instead.
        val publicationId = calnovoBaseRecyclerItem.publicationId.toString()
        val issueId = calnovoBaseRecyclerItem.issueId.toString()

        // The list type string selects the branch; every type other than "recommendation" and
        // "article" is cast to MagazineProfileRequest, and that cast throws ClassCastException if
        // the item is not one.
        if (listType == "recommendation") {
            val magazineProfileRequest = calnovoBaseRecyclerItem as MagazineProfileRequest
            val sourceScreen = getString(R.string.an_value_open_issue_profile_source_screen_shop)
            presenter.onClickRecommendationItem(view, magazineProfileRequest, sourceScreen)
            val recommendedLabel = getString(R.string.an_list_recommended_issues)
            // Passes the recommended-issues label, which then replaces listTitle as the list name
            // in the event.
            trackClickStorefrontCard(listCode, publicationId, issueId, "", position, listType, listTitle, recommendedLabel)
        } else if (listType == "article") {
            val item = calnovoBaseRecyclerItem as StoryEntity
            presenter.onClickStoryItem(item)
            trackClickStorefrontCard(listCode, item.publicationId.toString(), item.issueId.toString(), item.id.toString(), position, listType, listTitle, null)
        } else {
            val magazineProfileRequest = calnovoBaseRecyclerItem as MagazineProfileRequest
            val sourceScreen = getString(R.string.an_value_open_issue_profile_source_screen_shop)
            presenter.onClickIssueItem(view, magazineProfileRequest, sourceScreen)
            trackClickStorefrontCard(listCode, publicationId, issueId, "", position, listType, listTitle, null)
        }
    }

    override fun showGhostMode() {
        hideErrorView()
        binding.recyclerView.showGhost()
    }

    /**
     * Called from onResume, so the storefront screen is tracked each time the fragment comes back
     * to the foreground.
     */
    fun trackScreen(vararg params: String) {
        Analytics.trackScreen(
            getString(R.string.an_shop),
            getString(R.string.an_storefront)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Setting the same adapter again makes the RecyclerView drop its current views and rebind
        // them, so rows are laid out again for the new configuration.
        binding.recyclerView.adapter = adapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the dataset as a parcelable list under RECYCLER_VIEW_DATA_SET_KEY; the cast
        // yields null when initRecyclerView has not run.
        outState.putParcelableArrayList(RECYCLER_VIEW_DATA_SET_KEY, dataset as ArrayList<BaseListEntity>?)
        super.onSaveInstanceState(outState)
    }

    override fun onCategoryClickedListener(category: Category, position: Int) {
        presenter.onClickCategory(category, position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code other than these three skips the request-code handling below, but the
        // result is still forwarded to the dialog.
        if (resultCode == RESULT_OK || resultCode == 1000 ||
            resultCode == 1001
        ) {
            // Three request codes reload the whole storefront, one asks the presenter to check the
            // subscription state, and any other code does nothing here.
            when (requestCode) {
                1001 -> {
                    presenter.loadStorefront()
                }
                1011 -> {
                    presenter.loadStorefront()
                }
                1012 -> {
                    presenter.loadStorefront()
                }
                1024 -> {
                    presenter.checkIfIsNotActiveSubscription()
                }
            }
        }
        // Forward the result to the multisubscription dialog, if one was opened
        multisubscriptionDialog?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Bundle key used when saving the dataset.
         */
        private const val RECYCLER_VIEW_DATA_SET_KEY = "recyclers_dataset"
    }

    override fun onConnectionAvailable() {
        // Reloads through the presenter when connectivity returns, subject to the same injection
        // check as a swipe.
        refresh()
    }

    /**
     * Losing the connection needs no action; errors surface through the load callbacks instead.
     */
    override fun onConnectionLost() = Unit
}
