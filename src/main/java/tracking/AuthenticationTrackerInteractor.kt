/*
 * Forwards sign-in related analytics events to CalnovoAnalyticsRepository. Each event is a string
 * resource id, with its parameters in a SparseArray keyed by string resource ids.
 */
package tracking

import android.util.SparseArray
import androidx.annotation.StringRes
import com.audiencemedia.app1928.R
import analytics.CalnovoAnalyticsRepository
import javax.inject.Inject

class AuthenticationTrackerInteractor @Inject constructor(private val analytics: CalnovoAnalyticsRepository) {
    fun trackClickOnConditionsLink(@StringRes eventId: Int, params: SparseArray<String>) = analytics.logEvent(eventId, params)

    /**
     * The source-screen key comes from the SDK's resources, not the app's.
     */
    fun trackSignUpAction(sourceScreen: String) =
        analytics.logEvent(R.string.an_sign_up, SparseArray<String>().apply { put(com.calnovo.sdk.R.string.an_param_source_screen, sourceScreen) })
}
