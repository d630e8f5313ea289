package reader

import com.calnovo.sdk.CalnovoConfiguration
import com.calnovo.sdk.CalnovoProPreferences
import tracking.AnalyticsTracker

/** Sets up the reader SDK: its configuration, its start and its hooks back into the app. */
interface ReaderSdkGateway {
    val readerConfiguration: CalnovoConfiguration.Builder

    fun addAnalyticTracker(tracker: AnalyticsTracker)

    fun initializeReader()

    fun setThankYouCallbackAction(action: (CalnovoProPreferences.IssueViewIdentifier) -> Unit)
}
