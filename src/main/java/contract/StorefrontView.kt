/*
 * The storefront screen as StorefrontPresenter drives it. viewContext is null when there is no
 * context to start activities from, and the presenter then skips navigation.
 */
package contract

import android.content.Context
import com.calnovo.baseapplication.home.domain.service.ConnectionAware
import listing.BaseListEntity
import storefront.StoryEntity

interface StorefrontView : ConnectionAware {
    val sourceScreen: String
    val viewContext: Context?
    val signInTitle: String

    fun onPurchaseCompleted()
    fun showSnackbar(stringId: Int)
    fun showMagazineSubscriptionError()
    fun loadStorefrontLists(storefrontEntity: List<BaseListEntity>)
    /**
     * true makes the loading cancelable through onLoadingCancelled.
     */
    fun showLoading(cancelable: Boolean)
    fun hideLoading()
    fun refresh()
    fun onUnexpectedError()
    fun onNetworkError()
    fun onSubscriptionDeeplinkOpened(publicationId: Int)
    fun onGetStoryNetworkError(storyEntity: StoryEntity)
    fun onGetStoryUnexpectedError(storyEntity: StoryEntity)
    /**
     * Used for failures other than network errors, with the error's message, empty when it has
     * none.
     */
    fun onGetStoryError(storyEntity: StoryEntity, message: String, error: Throwable?)
    fun showGhostMode()
}
