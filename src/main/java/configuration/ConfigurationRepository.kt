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
}
