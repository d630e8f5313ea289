// Stand-in for the reader SDK (a reader engine and renderer, not rebuilt here): it keeps the
// downloads it is asked for and opens a plain reader screen that shows what was opened.
package com.calnovo.sdk

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.calnovo.sdk.article.domain.model.IssueArticleId
import java.io.IOException

object CalnovoPro {
    private val sdk = CalnovoSdk()

    fun sdk() = sdk
}

class CalnovoSdk {
    val engine = ReaderEngine()

    fun openIssue(context: Context, issueId: Int, pageIndex: Int? = null) {
        if (!engine.isDownloaded(issueId)) checkConnection(context)
        engine.download(issueId)
        context.startActivity(
            Intent(context, ReaderActivity::class.java).putExtra(ReaderActivity.EXTRA_ISSUE_ID, issueId)
                .putExtra(ReaderActivity.EXTRA_PAGE, pageIndex ?: 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun openArticles(context: Context, articles: List<IssueArticleId>, startingPosition: Int) {
        checkConnection(context)
        context.startActivity(
            Intent(context, ReaderActivity::class.java)
                .putExtra(ReaderActivity.EXTRA_ARTICLES, articles.map { "${it.issueId}/${it.articleId}" }.toTypedArray())
                .putExtra(ReaderActivity.EXTRA_PAGE, startingPosition).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/** Content comes from the reader's server, so it cannot be fetched offline. */
@Suppress("DEPRECATION")
private fun checkConnection(context: Context) {
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (connectivity.activeNetworkInfo?.isConnected != true) throw IOException("No connection")
}

/** The issues downloaded; the stand-in has no content to fetch, so a download completes at once. */
class ReaderEngine {
    private val downloaded = mutableSetOf<Int>()

    @Synchronized
    fun download(issueId: Int) {
        downloaded += issueId
    }

    /** Stops the issue's download and drops what it fetched. */
    @Synchronized
    fun cancelDownload(issueId: Int) {
        downloaded -= issueId
    }

    @Synchronized
    fun isDownloaded(issueId: Int) = issueId in downloaded
}
