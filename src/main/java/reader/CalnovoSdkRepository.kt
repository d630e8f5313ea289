/*
 * Passes the application and the given ids to the reader SDK on each call, so callers need
 * neither. openReader's page index defaults to null. Downloads are started, cancelled and checked
 * per issue id through the SDK's engine. Every method except isDownloaded suspends.
 */
package reader

import android.app.Application
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.article.domain.model.IssueArticleId
import javax.inject.Inject

/** Opens issues and articles in the reader SDK. */
class CalnovoSdkRepository @Inject constructor(private val application: Application) {
    suspend fun openReader(issueId: Int, pageIndex: Int? = null) = CalnovoPro.sdk().openIssue(application, issueId, pageIndex)

    suspend fun openArticles(articles: List<IssueArticleId>, startingPosition: Int) =
        CalnovoPro.sdk().openArticles(application, articles, startingPosition)

    suspend fun cancelDownload(issueId: Int) = CalnovoPro.sdk().engine.cancelDownload(issueId)

    suspend fun download(issueId: Int) = CalnovoPro.sdk().engine.download(application, issueId)

    fun isDownloaded(issueId: Int) = CalnovoPro.sdk().engine.isDownloaded(issueId)
}
