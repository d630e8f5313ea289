// Stand-in for the reader SDK (a reader engine and renderer, not rebuilt here): it keeps its configuration,
// the downloads it is asked for and the app's download intents, and opens a plain reader screen that shows
// what was opened.
package com.calnovo.sdk

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import com.calnovo.backend.Catalog
import com.calnovo.sdk.article.domain.model.IssueArticleId
import readersdk.ReaderInitializationCallback
import java.io.IOException

object CalnovoPro {
    private val sdk = CalnovoSdk()

    fun initialize(app: Application, api: CalnovoApiConfiguration, config: CalnovoConfiguration, callback: ReaderInitializationCallback) {
        sdk.api = api
        sdk.configuration = config
        callback.onInitialized()
    }

    fun sdk() = sdk
}

/** The app's account on the reader's server. */
data class CalnovoApiConfiguration(
    val clientId: String,
    val clientSecret: String,
    val newsStandId: Int,
    val applicationId: Int,
    val projectId: Int,
    val zenithUrl: String,
)

class CalnovoSdk {
    val engine = ReaderEngine(this)
    val preferences = CalnovoProPreferences()
    var api: CalnovoApiConfiguration? = null
        internal set
    var configuration = CalnovoConfiguration()
        internal set

    fun openIssue(context: Context, issueId: Int, pageIndex: Int? = null) {
        if (!engine.isDownloaded(issueId)) checkConnection(context)
        engine.download(context, issueId)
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

@Suppress("DEPRECATION")
private fun network(context: Context) =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.takeIf { it.isConnected }

/** Content comes from the reader's server, so it cannot be fetched offline. */
private fun checkConnection(context: Context) {
    if (network(context) == null) throw IOException("No connection")
}

/** What a download notification says; tapping it opens the app's intent for it. */
enum class DownloadState(val title: String) {
    Progress("Downloading"),
    Completed("Downloaded"),
    Error("Download failed"),
    PausedMobileData("Download paused: waiting for Wi-Fi"),
    PausedNoInternet("Download paused: no connection"),
}

/**
 * The issues downloaded. The stand-in has no content to fetch: a download of an issue the server knows
 * completes at once, unless there is no connection or only mobile data that the configuration does not allow.
 */
class ReaderEngine internal constructor(private val sdk: CalnovoSdk) {
    private val downloaded = mutableSetOf<Int>()
    private val intents = mutableMapOf<DownloadState, Intent>()

    fun setDownloadCompletedPendingIntent(intent: Intent) = intents.set(DownloadState.Completed, intent)

    fun setDownloadErrorPendingIntent(intent: Intent) = intents.set(DownloadState.Error, intent)

    fun setDownloadProgressPendingIntent(intent: Intent) = intents.set(DownloadState.Progress, intent)

    fun setDownloadPausedMobileDataPendingIntent(intent: Intent) = intents.set(DownloadState.PausedMobileData, intent)

    fun setDownloadPausedNoInternetPendingIntent(intent: Intent) = intents.set(DownloadState.PausedNoInternet, intent)

    @Synchronized
    @Suppress("DEPRECATION")
    fun download(context: Context, issueId: Int) {
        val network = network(context)
        val state = when {
            network == null -> DownloadState.PausedNoInternet
            network.type == ConnectivityManager.TYPE_MOBILE && !sdk.configuration.mobileDataDownloads -> DownloadState.PausedMobileData
            Catalog(context.applicationContext as Application).issues.none { it.id == issueId } -> DownloadState.Error
            else -> {
                notify(context, issueId, DownloadState.Progress)
                downloaded += issueId
                DownloadState.Completed
            }
        }
        notify(context, issueId, state)
    }

    /** Stops the issue's download and drops what it fetched. */
    @Synchronized
    fun cancelDownload(issueId: Int) {
        downloaded -= issueId
    }

    @Synchronized
    fun isDownloaded(issueId: Int) = issueId in downloaded

    private fun notify(context: Context, issueId: Int, state: DownloadState) {
        val intent = intents[state] ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(context, CHANNEL)
        } else @Suppress("DEPRECATION") Notification.Builder(context)
        val pending = PendingIntent.getActivity(
            context, issueId, Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        manager.notify(issueId, builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(state.title).setContentIntent(pending).build())
    }

    private companion object {
        const val CHANNEL = "downloads"
    }
}
