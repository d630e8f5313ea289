package oi

import android.app.Application
import android.content.Intent
import com.audiencemedia.app1928.R
import pi.ShareMessage
import javax.inject.Inject

/** Shares through the apps the reader picks from the system's chooser. */
class SharingRepository @Inject constructor(private val application: Application) {
    fun shareMessage(shareMessage: ShareMessage) {
        val text = application.getString(
            R.string.share_issue_message, shareMessage.publicationName, shareMessage.issueName, shareMessage.issueId
        )
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        application.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
