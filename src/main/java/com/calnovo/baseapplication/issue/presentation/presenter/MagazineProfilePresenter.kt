/*
 * Drives an issue's profile screen. start stores the request and loads the table of contents and
 * recommendations. loadIssue fetches the issue with its publication's subscriptions and decides
 * whether it can be read. read, buy and share act on the last issue loaded. start must run before
 * loadIssue, cancelDownload and the click handlers, since they read the lateinit request. Every
 * task goes through runTask with a block, a success handler and a failure handler that gets the
 * throwable.
 */
package com.calnovo.baseapplication.issue.presentation.presenter

import issue.IssueTocInformation
import order.OrderResultView
import androidx.annotation.StringRes
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.issue.domain.PurchaseInteractor
import com.calnovo.baseapplication.issue.domain.magazineprofile.MagazineProfileInteractor
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.services.model.mapper.NewsstandsApiConverter
import com.calnovo.services.model.request.PurchaseMode
import com.calnovo.services.model.response.IssueItemDto
import reader.CalnovoSdkRepository
import dispatchers.CoroutineDispatchers
import newsstands.NewsstandsService
import issue.MagazineProfileRequest
import javax.inject.Inject

interface MagazineProfileView {
    /** [readable]: free or bought; [subscribable]: its publication sells subscriptions. */
    fun showIssue(issue: IssueItemDto, readable: Boolean, downloaded: Boolean, subscribable: Boolean)

    /** Null hides the table of contents. */
    fun showToc(toc: IssueTocInformation?)

    /** Null or empty hides the section. */
    fun showRecommendations(recommendations: List<MagazineProfileRequest>?)

    fun showMessage(@StringRes message: Int)

    fun showThankYou(order: OrderResultView)
}

/** The message for a failed task. */
@StringRes
fun Throwable.messageId() = if (this is CalnovoErrorType.NetworkError) R.string.network_error else R.string.unexpected_error

class MagazineProfilePresenter @Inject constructor(
    private val view: MagazineProfileView,
    private val interactor: MagazineProfileInteractor,
    private val newsstandsService: NewsstandsService,
    private val purchaseInteractor: PurchaseInteractor,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val dispatchers: CoroutineDispatchers,
) : BasePresenter() {
    /**
     * Set by start; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var request: MagazineProfileRequest
    private lateinit var sourceScreen: String
    /**
     * Cleared once the reader is opened, so later reloads do not open it again.
     */
    private var openReader = false
    /**
     * Null until loadIssue succeeds; until then read and buy return at once and share returns
     * null.
     */
    private var issue: IssueItemDto? = null

    /** Loads the TOC and recommendations; with [openReader] the issue is read once it is known to be readable. */
    fun start(request: MagazineProfileRequest, sourceScreen: String, openReader: Boolean) {
        this.request = request
        this.sourceScreen = sourceScreen
        this.openReader = openReader
        // A failed table of contents load hides the section instead of showing an error.
        runTask({ interactor.getIssueTocInformationList(request.issueId) }, view::showToc, { view.showToc(null) }, dispatchers)
        // Recommendations are tracked as shown only when there is at least one.
        runTask({ interactor.getRecommendations(request.publicationId)?.map(NewsstandsApiConverter::toIssue) }, {
            view.showRecommendations(it)
            if (!it.isNullOrEmpty()) interactor.trackShowRecommendActionEventYusp(it)
        }, { view.showRecommendations(null) }, dispatchers)
    }

    /** Loads the issue and what the reader may do with it; the first load tracks the opening. */
    fun loadIssue() = runTask({
        // The subscriptions need the issue's publicationId, so the two fetches run one after the
        // other in one task, and a failure of either fails the whole load.
        newsstandsService.getIssue(request.issueId).let { it to newsstandsService.getSubscriptions(it.publicationId) }
    }, { (issue, subscriptions) ->
        if (this.issue == null) interactor.trackOpenIssueProfileEvent(issue.id, issue.publicationId, issue.publicationName, sourceScreen)
        // Assigned after the null check above, so only the first successful load tracks the
        // profile opening.
        this.issue = issue
        // A free issue skips the ownership check; otherwise a purchase of the issue itself or of
        // any listed subscription makes it readable.
        val readable = issue.free || purchaseInteractor.owns(issue.id, subscriptions)
        view.showIssue(issue, readable, calnovoSdkRepository.isDownloaded(issue.id), subscriptions.isNotEmpty())
        // The flag is cleared before read starts, so a reload while read is running cannot open
        // the reader a second time.
        if (readable && openReader) {
            openReader = false
            read()
        }
    }, { view.showMessage(it.messageId()) }, dispatchers)

    /** A free issue is checked out to the reader as it opens. */
    fun read() {
        val issue = issue ?: return
        runTask({
            // Only a free issue is tracked as a checkout and opened with isCheckout true.
            if (issue.free) interactor.trackClickCheckout(issue.publicationId, issue.id, issue.publicationName)
            interactor.openReader(issue.id, issue.publicationId, isCheckout = issue.free)
        }, {}, { view.showMessage(it.messageId()) }, dispatchers)
    }

    fun buy() {
        val issue = issue ?: return
        interactor.trackClickPurchase(
            issue.id, issue.publicationId, SINGLE_ISSUE_PRODUCT_TYPE, issue.publicationName, null, "",
            PurchaseMode.SINGLE_ISSUE, null, sourceScreen
        )
        // The purchase call is made directly, outside runTask. A signed-out reader or a purchase
        // that billing does not report paid shows purchase_not_completed.
        if (purchaseInteractor.purchase(PurchaseInteractor.issueProductId(issue.id))) view.showThankYou(
            OrderResultView(issue.id, issue.publicationId, true, 1, issue.price, issue.currency, null, issue.publicationName, issue.name)
        )
        else view.showMessage(R.string.purchase_not_completed)
    }

    fun share() = issue?.let { interactor.shareMagazine(it.id, it.name, it.publicationId, it.publicationName) }

    /**
     * Uses the request's issue id, so it works before the issue has loaded.
     */
    fun cancelDownload() = interactor.cancelDownload(request.issueId)

    fun onViewAllTocClicked() = interactor.trackOpenTocListClickEvent(request.issueId, request.publicationId)

    /**
     * The sourceScreen argument is used for this tracking call in place of the one stored by
     * start.
     */
    fun onRecommendationClicked(recommendation: MagazineProfileRequest, position: Int, listName: String, sourceScreen: String) =
        interactor.trackClickIssueProfileCard(
            recommendation.publicationId, recommendation.issueId, recommendation.requestId, position, listName, sourceScreen
        )

    private companion object {
        /** The product type code of a single issue (SubscriptionType.getType's fallback). */
        const val SINGLE_ISSUE_PRODUCT_TYPE = 1
    }
}
