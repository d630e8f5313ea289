package configuration

import android.app.Application
import androidx.annotation.BoolRes
import com.audiencemedia.app1928.R
import javax.inject.Inject

/** The app's settings and feature flags, from values/config.xml. */
class ConfigurationRepository @Inject constructor(private val application: Application) {
    private fun flag(@BoolRes id: Int) = application.resources.getBoolean(id)

    fun isGooglePurchaseHandled() = flag(R.bool.google_purchase_handled)

    fun isNewsstandEnabled() = flag(R.bool.newsstand_enabled)

    fun isSharingEnabled() = flag(R.bool.sharing_enabled)

    fun areRecommendationsEnabled() = flag(R.bool.recommendations_enabled)

    fun hasCategories() = flag(R.bool.storefront_has_categories)

    fun isLatestNewsIncluded() = flag(R.bool.latest_news_included)

    fun isPaymentSummaryEnabled() = flag(R.bool.payment_summary_enabled)

    fun isFavoritesEnabled() = flag(R.bool.favorites_enabled)

    fun areInternationalStoresEnabled() = flag(R.bool.international_stores_enabled)

    fun isAutoDownloadEnabled() = flag(R.bool.auto_download_enabled)

    fun isPdfModeEnabled() = flag(R.bool.pdf_mode_enabled)

    val isTextModeEnabled get() = flag(R.bool.text_mode_enabled)

    val isShareEnabled get() = isSharingEnabled()

    val isStoryShareEnabled get() = flag(R.bool.story_share_enabled)

    /** Shared story links start with it; empty shares the story's text instead. */
    val storyShareBaseUrl: String get() = application.getString(R.string.story_share_base_url)

    val isStoryShareLinkDisabled get() = flag(R.bool.story_share_link_disabled)

    /** Whether the reader's metered paywall banner offers all-you-can-read rather than the profile. */
    val isMeteredPaywallAycr get() = flag(R.bool.metered_paywall_aycr)
}
