/*
 * Shows one issue that the presenter loads, and turns the reader's taps into presenter calls.
 * onCreate wires the buttons and starts the presenter with the request from the intent. The
 * presenter then calls back showIssue, showToc and showRecommendations, which choose the buttons
 * shown and fill each section. showIssue also keeps the issue that the subscribe button converts
 * for MultisubscriptionDialog, so subscribing relies on showIssue having run first. onResume
 * reloads the issue, and onDestroy cancels the presenter's tasks.
 */
package com.calnovo.baseapplication.issue.presentation.view.activity

import issue.IssueTocInformation
import order.OrderResultView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.di.inject
import com.calnovo.baseapplication.issue.navigator.IssueNavigator
import com.calnovo.baseapplication.issue.presentation.presenter.MagazineProfilePresenter
import com.calnovo.baseapplication.issue.presentation.presenter.MagazineProfileView
import com.calnovo.baseapplication.issue.presentation.view.custom.MultisubscriptionDialog
import com.calnovo.services.model.mapper.NewsstandsApiConverter
import com.calnovo.services.model.response.IssueItemDto
import issue.MagazineProfileRequest
import javax.inject.Inject

/** An issue's page: what it holds, and reading, buying or subscribing to it. */
class MagazineProfileActivity : AppCompatActivity(), MagazineProfileView {
    @Inject
    lateinit var presenter: MagazineProfilePresenter

    @Inject
    lateinit var issueNavigator: IssueNavigator

    private lateinit var issue: IssueItemDto
    /**
     * Read from the intent on each access; a missing extra gives an empty string, the same as
     * getCallingIntent's default.
     */
    private val sourceScreen get() = intent.getStringExtra(EXTRA_SOURCE_SCREEN).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so presenter and issueNavigator are set before
        // any listener below can use them.
        inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_magazine_profile)
        find<View>(R.id.read).setOnClickListener { presenter.read() }
        find<View>(R.id.buy).setOnClickListener { presenter.buy() }
        find<View>(R.id.share).setOnClickListener { presenter.share() }
        find<View>(R.id.subscribe).setOnClickListener {
            // The issue field is set by showIssue, so this tap depends on showIssue having run. No
            // banner campaign id is passed from this screen.
            MultisubscriptionDialog.newInstance(NewsstandsApiConverter.toIssue(issue), issue.publicationId, null, sourceScreen)
                .show(supportFragmentManager, MultisubscriptionDialog.TAG)
        }
        find<View>(R.id.cancel_download).setOnClickListener {
            presenter.cancelDownload()
            // The button hides at once, without waiting for the presenter; showIssue shows it
            // again whenever a reload reports the issue as downloaded.
            it.isVisible = false
        }
        find<View>(R.id.toc_view_all).setOnClickListener {
            presenter.onViewAllTocClicked()
            // Removes any line limit on the article list so every article shows, then hides the
            // link because there is nothing left to reveal.
            find<TextView>(R.id.toc_articles).maxLines = Int.MAX_VALUE
            it.isVisible = false
        }
        // The reader opens at once only on a fresh start with EXTRA_OPEN_READER set. After a
        // recreation, such as a rotation, savedInstanceState is non-null, so the reader does not
        // open a second time. The intent must carry the request extra.
        presenter.start(
            intent.getParcelableExtra(EXTRA_REQUEST)!!, sourceScreen,
            savedInstanceState == null && intent.getBooleanExtra(EXTRA_OPEN_READER, false)
        )
    }

    /** Reloads on each return, as reading or buying elsewhere changes what the reader may do. */
    override fun onResume() {
        super.onResume()
        presenter.loadIssue()
    }

    override fun onDestroy() {
        presenter.cancelTasks()
        super.onDestroy()
    }

    override fun showIssue(issue: IssueItemDto, readable: Boolean, downloaded: Boolean, subscribable: Boolean) {
        // Kept for the subscribe button, which converts it with NewsstandsApiConverter.toIssue.
        this.issue = issue
        title = issue.publicationName
        find<TextView>(R.id.issue_name).text = issue.name
        // Read and buy exclude each other: a readable issue shows read and hides buy, and an
        // unreadable one does the reverse.
        find<View>(R.id.read).isVisible = readable
        find<Button>(R.id.buy).apply {
            isVisible = !readable
            // The label is filled even while the button is hidden. For example, price 4.99 and
            // currency EUR fill the two slots of magazine_profile_buy.
            text = getString(R.string.magazine_profile_buy, issue.price, issue.currency)
        }
        find<View>(R.id.subscribe).isVisible = subscribable
        find<View>(R.id.share).isVisible = true
        // Cancel download shows exactly when the presenter reports the issue as downloaded.
        find<View>(R.id.cancel_download).isVisible = downloaded
    }

    override fun showToc(toc: IssueTocInformation?) {
        find<View>(R.id.toc).isVisible = toc != null
        // A null toc hides the section and sets the text to null. Each article becomes one line of
        // page, two spaces and title, for example "12  Editorial".
        find<TextView>(R.id.toc_articles).text = toc?.articles?.joinToString("\n") { "${it.page}  ${it.title}" }
    }

    override fun showRecommendations(recommendations: List<MagazineProfileRequest>?) {
        find<View>(R.id.recommendations).isVisible = !recommendations.isNullOrEmpty()
        val list = find<LinearLayout>(R.id.recommendation_list)
        // The list is emptied on every call, so repeated calls (a reload comes on each onResume)
        // replace the rows instead of adding to them.
        list.removeAllViews()
        recommendations?.forEachIndexed { position, recommendation ->
            list.addView(TextView(this).apply {
                text = getString(R.string.magazine_profile_recommendation, recommendation.publicationName, recommendation.name)
                setOnClickListener {
                    val screen = getString(R.string.an_screen_issue_profile)
                    // The position is the index in the list as given, starting at 0. Tracking is
                    // reported before navigation, and both use the same screen name.
                    presenter.onRecommendationClicked(recommendation, position, getString(R.string.magazine_profile_recommended), screen)
                    issueNavigator.navigateToIssueDetail(recommendation, it, screen)
                }
            })
        }
    }

    /**
     * Fails with an exception when the id is not in the layout, instead of returning null.
     */
    private fun <T : View> find(id: Int): T = findViewById<T>(id)!!

    override fun showMessage(message: Int) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    override fun showThankYou(order: OrderResultView) = issueNavigator.navigateToThankYou(this, order)

    companion object {
        // Intent extra keys, shared only by getCallingIntent and the reads in this activity.
        private const val EXTRA_REQUEST = "magazine_profile_request"
        private const val EXTRA_OPEN_READER = "open_reader"
        private const val EXTRA_SOURCE_SCREEN = "source_screen"

        /** [openReader] reads the issue at once when the reader may; [sourceScreen] names the opener for tracking. */
        fun getCallingIntent(
            context: Context,
            magazineProfileRequest: MagazineProfileRequest,
            openReader: Boolean = false,
            sourceScreen: String = "",
        ): Intent = Intent(context, MagazineProfileActivity::class.java)
            .putExtra(EXTRA_REQUEST, magazineProfileRequest)
            .putExtra(EXTRA_OPEN_READER, openReader)
            .putExtra(EXTRA_SOURCE_SCREEN, sourceScreen)
    }
}
