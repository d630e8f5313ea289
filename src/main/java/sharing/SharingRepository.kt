package sharing

import android.app.Application
import android.content.Intent
import com.audiencemedia.app1928.R
import configuration.ConfigurationRepository
import javax.inject.Inject

/** Shares through the apps the reader picks from the system's chooser. */
class SharingRepository @Inject constructor(private val application: Application) {
    fun shareMessage(shareMessage: ShareMessage) = share(
        application.getString(
            R.string.share_issue_message, shareMessage.publicationName, shareMessage.issueName, shareMessage.issueId
        )
    )

    /** Shares a reader's story as a link under the configured base URL. */
    fun getStoryLinkShareListener() = ShareArticleListener { issueId, articleId, title ->
        share("$title ${ConfigurationRepository(application).storyShareBaseUrl}/$issueId/$articleId")
    }

    /** Shares a reader's story by its title. */
    fun getStoryShareListener() = ShareArticleListener { _, _, title -> share(title) }

    private fun share(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        application.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
