// Stand-in for the reader SDK's configuration: the reader's settings and the app's hooks into the reader.
package com.calnovo.sdk

import android.content.Context
import com.calnovo.baseapplication.story.domain.ArticleSwipeListener
import readerconfig.AutoDeleteMode
import readerconfig.ReaderMode
import sharing.ShareArticleListener
import tracking.AnalyticsTracker

/** The article the reader shows, as handed to the app's actions. */
data class ReaderArticle(
    val id: Int,
    val issueId: Int,
    val publicationId: Int,
    val title: String,
    val publicationName: String,
    val isFeaturedArticle: Boolean,
)

data class CalnovoConfiguration(
    val bookmarks: Boolean = false,
    val notifications: Boolean = false,
    val tts: Boolean = false,
    val mobileDataDownloads: Boolean = true,
    val thumbnailsNavigation: Boolean = false,
    val readerMode: ReaderMode = ReaderMode.Pdf,
    val autoDeleteMode: AutoDeleteMode = AutoDeleteMode.Never,
    val pdfMode: Boolean = true,
    val textMode: Boolean = true,
    val shareArticleListener: ShareArticleListener? = null,
    /** Reader context, article, whether the issue should open in the reader at once. */
    val conversionBoxAction: ((Context, ReaderArticle, Boolean) -> Unit)? = null,
    val paywallConversionButtonAction: ((Context, ReaderArticle) -> Unit)? = null,
    /** Reader context, publication id, issue id. */
    val meteredPaywallBannerAction: ((Context, Int, Int) -> Unit)? = null,
    val articleSwipeListener: ArticleSwipeListener? = null,
    val trackers: List<AnalyticsTracker> = emptyList(),
) {
    @Suppress("UNUSED_PARAMETER")
    class Builder(context: Context) {
        private var configuration = CalnovoConfiguration()

        private fun set(change: CalnovoConfiguration.() -> CalnovoConfiguration) = apply { configuration = configuration.change() }

        fun enableBookmark(enabled: Boolean) = set { copy(bookmarks = enabled) }

        fun enableNotifications(enabled: Boolean) = set { copy(notifications = enabled) }

        fun enableTTS(enabled: Boolean) = set { copy(tts = enabled) }

        fun allowMobileDataDownloads(allowed: Boolean) = set { copy(mobileDataDownloads = allowed) }

        fun enableThumbnailsNavigation(enabled: Boolean) = set { copy(thumbnailsNavigation = enabled) }

        fun setDefaultReaderMode(mode: ReaderMode) = set { copy(readerMode = mode) }

        fun setDefaultAutoDeleteMode(mode: AutoDeleteMode) = set { copy(autoDeleteMode = mode) }

        fun enablePdfMode(enabled: Boolean) = set { copy(pdfMode = enabled) }

        fun enableTextMode(enabled: Boolean) = set { copy(textMode = enabled) }

        /** Null leaves articles without a share button. */
        fun enableShareStoryLink(listener: ShareArticleListener?) = set { copy(shareArticleListener = listener) }

        fun enableConversionBoxAction(action: (Context, ReaderArticle, Boolean) -> Unit) = set { copy(conversionBoxAction = action) }

        fun enablePaywallConversionButtonAction(action: (Context, ReaderArticle) -> Unit) = set { copy(paywallConversionButtonAction = action) }

        fun enableMeteredPaywallBannerAction(action: (Context, Int, Int) -> Unit) = set { copy(meteredPaywallBannerAction = action) }

        fun setArticleSwipeListener(listener: ArticleSwipeListener) = set { copy(articleSwipeListener = listener) }

        fun addTracker(tracker: AnalyticsTracker) = set { copy(trackers = trackers + tracker) }

        fun build() = configuration
    }
}
