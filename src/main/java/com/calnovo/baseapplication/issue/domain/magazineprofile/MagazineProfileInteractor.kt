/*
 * Handles the issue-profile screen's actions: analytics logging, recommendation tracking, fetching
 * the table of contents and recommendations, sharing, opening the reader and cancelling downloads.
 * Most tracking methods build a SparseArray keyed by string-resource ids and hand it to
 * calnovoAnalyticsRepository. Recommendation-service calls are launched as fire-and-forget
 * coroutines through CoroutineLauncher, so callers never wait on them. trackClickPurchase splits
 * on the purchase mode into a subscription or single-issue path, and each path logs a
 * screen-specific click event and then a shared purchase event built on the same parameter array.
 * Configuration flags gate the TOC fetch and sharing, and the class keeps no mutable state of its
 * own between calls.
 */
package com.calnovo.baseapplication.issue.domain.magazineprofile

import issue.IssueTocInformation
import android.util.SparseArray
import issue.IssueTocTransformer
import issue.MagazineProfileRequest
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.issue.domain.RecommendationsInteractor
import com.calnovo.sdk.R as SdkR
import com.calnovo.services.model.PromotionType
import com.calnovo.services.model.request.PurchaseMode
import com.calnovo.services.model.response.IssueItemDto
import com.calnovo.services.model.response.SubscriptionDto
import reader.CalnovoSdkRepository
import newsstands.NewsstandsService
import dispatchers.CoroutineDispatchers
import dispatchers.CoroutineLauncher
import extensions.StringUtils
import newsstands.NewsstandsDatabaseRepository
import sharing.SharingRepository
import review.ReviewInteractor
import sharing.ShareMessage
import analytics.Analytics
import analytics.CalnovoAnalyticsRepository
import configuration.ConfigurationRepository
import resources.ResourcesRepository
import javax.inject.Inject

/**
 * Holds only its injected collaborators, so every public method can be called in any order without
 * setup.
 */
class MagazineProfileInteractor @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val recommendationsInteractor: RecommendationsInteractor,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val calnovoAnalyticsRepository: CalnovoAnalyticsRepository,
    private val resourcesRepository: ResourcesRepository,
    private val sharingRepository: SharingRepository,
    private val newsstandsDatabaseRepository: NewsstandsDatabaseRepository,
    private val newsstandsService: NewsstandsService,
    private val reviewInteractor: ReviewInteractor,
    private val coroutineDispatchers: CoroutineDispatchers
) {

    /**
     * Logs the read click for openReader; the access-type value is the checkout value when
     * isCheckout is true and the entitlement value otherwise. publicationId arrives as a String
     * because openReader converts it before calling.
     */
    private fun trackOpenIssueClickEvent(issueId: Int, publicationId: String, isCheckout: Boolean) {

        val clickOpenIssueEventMap = SparseArray<String>().apply {
            put(R.string.an_param_publication_id, publicationId)
            put(R.string.an_param_issue_id, issueId.toString())
            put(
                R.string.an_param_access_type,
                if (isCheckout) calnovoAnalyticsRepository.getValue(R.string.an_value_access_type_checkout)
                else calnovoAnalyticsRepository.getValue(R.string.an_value_access_type_entitlement)
            )
        }

        calnovoAnalyticsRepository.logEvent(R.string.an_click_issue_profile_read, clickOpenIssueEventMap)
    }

    /**
     * issueId is nullable because the subscription path passes null while the single-issue path
     * passes the real issue id; the launch returns at once without waiting for the tracking call.
     */
    private fun trackBuyInitEventYusp(publicationId: Int, issueId: Int?, productType: Int) {
        CoroutineLauncher.launch({
            recommendationsInteractor.trackBuyInitEvent(
                publicationPrid = publicationId,
                issuePrid = issueId,
                productType = productType
            )
        }, dispatchers = coroutineDispatchers)
    }

    /**
     * Launched after the reader has been opened, so it only reports reads that openReader got past
     * its first step.
     */
    private fun trackReadEventYusp(issueId: Int, publicationId: Int) {
        CoroutineLauncher.launch({
            recommendationsInteractor.trackReadEvent(
                publicationPrid = publicationId,
                issuePrid = issueId
            )
        }, dispatchers = coroutineDispatchers)
    }

    /**
     * Uses the same "A_ITEM_YMAL" type string as getRecommendations and
     * trackShowRecommendActionEventYusp, so clicks, impressions and fetches refer to the same
     * recommendation list.
     */
    private fun trackRecClickEventYusp(publicationId: Int, requestId: String?) {
        CoroutineLauncher.launch({
            recommendationsInteractor.trackRecClickEvent(
                type = "A_ITEM_YMAL",
                publicationPrid = publicationId,
                requestId = requestId
            )
        }, dispatchers = coroutineDispatchers)
    }

    private fun trackViewEventYusp(publicationId: Int) {
        CoroutineLauncher.launch({
            recommendationsInteractor.trackViewEvent(
                publicationPrid = publicationId
            )
        }, dispatchers = coroutineDispatchers)
    }

    /**
     * Logs the subscribe click and then the purchase event, after starting the buy-init tracking
     * with no issue id.
     */
    private fun trackOnClickSubscriptionEvents(
        issueId: Int,
        publicationId: Int,
        productType: Int,
        subscriptionDto: SubscriptionDto?,
        bannerCampaignId: String?,
        renewalFrequency: String,
        sourceScreen: String
    ) {
        trackBuyInitEventYusp(publicationId, null, productType)

        val clickSubscribeEventMap = SparseArray<String>().apply {
            put(R.string.an_param_issue_id, issueId.toString())
            put(R.string.an_param_publication_id, publicationId.toString())
            put(R.string.an_param_item_type, resourcesRepository.getString(R.string.an_param_item_type_subscription))
            put(SdkR.string.an_param_source_screen, sourceScreen)

            // A non-empty bannerCampaignId takes precedence, and then no subscription details are
            // logged at all. Only when it is null or empty (an empty string counts too) does the
            // code fall back to the campaign code of the first price's coupon and add the
            // subscription name, type, renewal frequency and issue count.
            if (!StringUtils.isNullOrEmpty(bannerCampaignId)) {
                put(SdkR.string.an_param_banner_campaign_id, bannerCampaignId)
            } else {
                subscriptionDto?.prices?.firstOrNull()?.couponDto?.let {
                    if (!StringUtils.isNullOrEmpty(it.campaignCode)) {
                        put(SdkR.string.an_param_banner_campaign_id, it.campaignCode)
                    }
                }

                subscriptionDto?.let {
                    put(SdkR.string.an_param_subscription_name, it.product.name)
                    put(
                        R.string.an_param_subscription_type, SubscriptionType.getType(it.product.type)
                            .name
                    )
                    put(SdkR.string.an_param_renewal_frequency, renewalFrequency)
                    put(
                        SdkR.string.an_param_campaign_num_issues,
                        it.product.credits?.toString() ?: "1"
                    )
                }
            }

            // SparseArray.put replaces any value already stored under the same key, so the map
            // ends up with exactly one source-screen entry.
            put(SdkR.string.an_param_source_screen, sourceScreen)
        }

        calnovoAnalyticsRepository.logEvent(
            R.string.an_click_issue_profile_subscribe,
            clickSubscribeEventMap
        )

        // This assignment refers to the same SparseArray rather than a new one, so the purchase
        // event carries every subscribe parameter plus the promotion type added below.
        val clickIssuePurchaseEventMap = clickSubscribeEventMap

        val promotionType = subscriptionDto?.promotionType

        // Only the three listed promotion types add a promotion-type parameter; a null
        // subscriptionDto, a null promotionType or any other value leaves it out.
        if (promotionType == PromotionType.FreeTrialOffer) {
            clickIssuePurchaseEventMap.put(
                R.string.an_param_promotion_type,
                calnovoAnalyticsRepository.getValue(R.string.an_value_promotion_free_trial)
            )
        } else if (promotionType == PromotionType.SinglePaymentIntroductoryOffer) {
            clickIssuePurchaseEventMap.put(
                R.string.an_param_promotion_type,
                calnovoAnalyticsRepository.getValue(R.string.an_value_promotion_single_payment)
            )
        } else if (promotionType == PromotionType.RecurrentPaymentIntroductoryOffer) {
            clickIssuePurchaseEventMap.put(
                R.string.an_param_promotion_type,
                calnovoAnalyticsRepository.getValue(R.string.an_value_promotion_recurrent_payment)
            )
        }

        calnovoAnalyticsRepository.logEvent(
            R.string.an_click_issue_purchase,
            clickIssuePurchaseEventMap
        )
    }

    /**
     * Logs the buy click and then the purchase event for a single issue, starting buy-init
     * tracking with the issue id.
     */
    private fun trackOnClickSingleIssueEvents(
        issueId: Int,
        publicationId: Int,
        productType: Int,
        sourceScreen: String
    ) {
        trackBuyInitEventYusp(publicationId, issueId, productType)

        val clickBuyEventMap = SparseArray<String>().apply {
            put(R.string.an_param_issue_id, issueId.toString())
            put(R.string.an_param_publication_id, publicationId.toString())
        }
        calnovoAnalyticsRepository.logEvent(
            R.string.an_click_issue_profile_buy,
            clickBuyEventMap
        )

        // apply mutates clickBuyEventMap itself, so the purchase event holds the issue and
        // publication ids plus the source screen and the single-issue item type.
        val clickIssuePurchaseEvent = clickBuyEventMap.apply {
            put(SdkR.string.an_param_source_screen, sourceScreen)
            put(
                R.string.an_param_item_type,
                resourcesRepository.getString(R.string.an_param_item_type_single_issue)
            )
        }
        calnovoAnalyticsRepository.logEvent(
            R.string.an_click_issue_purchase,
            clickIssuePurchaseEvent
        )
    }

    /**
     * Records a "view all" click with the list type fixed to articles, since this screen's TOC
     * list only holds articles.
     */
    fun trackOpenTocListClickEvent(issueId: Int, publicationId: Int) {
        val clickOpenTocListEventMap = SparseArray<String>().apply {
            put(R.string.an_param_publication_id, publicationId.toString())
            put(R.string.an_param_issue_id, issueId.toString())
            put(
                R.string.an_param_list_type,
                calnovoAnalyticsRepository.getValue(R.string.an_value_issue_profile_list_type_articles)
            )
        }

        calnovoAnalyticsRepository.logEvent(
            R.string.an_click_issue_profile_view_all,
            clickOpenTocListEventMap
        )
    }

    /**
     * Goes through logAddLibraryEvent instead of logEvent, with the publication name included
     * alongside both ids.
     */
    fun trackClickCheckout(publicationId: Int, issueId: Int, publicationName: String) {
        val parameters = SparseArray<String>().apply {
            put(R.string.an_param_publication_id, publicationId.toString())
            put(R.string.an_param_issue_id, issueId.toString())
            put(SdkR.string.an_param_publication_name, publicationName)
        }
        calnovoAnalyticsRepository.logAddLibraryEvent(
            R.string.an_click_issue_add_library,
            parameters
        )
    }

    fun trackStartPurchase() {
        // Logged by a literal event name rather than a string resource, with no parameters.
        calnovoAnalyticsRepository.logStringEvent("ClickStartPurchase")
    }

    fun trackOpenIssueProfileEvent(
        issueId: Int,
        publicationId: Int,
        publicationName: String,
        sourceScreen: String
    ) {
        // Unlike the other events, this map uses the resolved string names as keys and is logged
        // through Analytics directly rather than through calnovoAnalyticsRepository.
        val parameters = HashMap<String, String>().apply {
            put(
                resourcesRepository.getString(R.string.an_param_publication_id),
                publicationId.toString()
            )
            put(
                resourcesRepository.getString(SdkR.string.an_param_publication_name),
                publicationName
            )
            put(resourcesRepository.getString(R.string.an_param_issue_id), issueId.toString())
            put(resourcesRepository.getString(SdkR.string.an_param_source_screen), sourceScreen)
        }

        Analytics.logEvent(
            resourcesRepository.getString(R.string.an_event_open_issue_profile),
            parameters
        )

        // Runs after the analytics event, so every logged profile open also reports a view to the
        // recommendation service.
        trackViewEventYusp(publicationId)
    }

    fun trackClickIssueProfileCard(
        publicationId: Int,
        issueId: Int,
        requestId: String?,
        position: Int,
        listName: String,
        sourceScreen: String,
        articleId: Int? = null,
    ) {

        val clickIssueCardEventMap = SparseArray<String>().apply {
            put(R.string.an_param_publication_id, publicationId.toString())
            put(R.string.an_param_issue_id, issueId.toString())
            articleId?.let {
                // The article id is added only when the card belongs to an article; otherwise the
                // key is absent rather than empty.
                put(R.string.zsdk_an_param_article_id, it.toString())
            }
            put(R.string.an_param_clicked_card_position, position.toString())
            put(R.string.an_param_clicked_list_name, listName)
            put(SdkR.string.an_param_source_screen, sourceScreen)
        }

        calnovoAnalyticsRepository.logEvent(
            R.string.an_click_issue_profile_card,
            clickIssueCardEventMap
        )

        // The match is case-sensitive on either substring: "Recommended for you" and
        // "recommendations" both match, but "RECOMMENDED" does not. requestId is forwarded even
        // when null.
        if (listName.contains("Recommended") || listName.contains("recommendation")) {

            trackRecClickEventYusp(publicationId, requestId)
        }
    }

    fun trackOpenIssueMoreInfoEvent(issueId: Int, publicationId: Int) {
        val clickMoreInfoEventMap = SparseArray<String>().apply {
            put(R.string.an_param_publication_id, publicationId.toString())
            put(R.string.an_param_issue_id, issueId.toString())
        }

        calnovoAnalyticsRepository.logEvent(
            R.string.an_click_issue_detail_more,
            clickMoreInfoEventMap
        )
    }

    /**
     * Unlike the other trackers, both ids are already strings and are logged unchanged.
     */
    fun trackOnOpenCategoryClick(issueId: String, publicationId: String) {
        val clickCategoryEventMap = SparseArray<String>().apply {
            put(R.string.an_param_issue_id, issueId)
            put(R.string.an_param_publication_id, publicationId)
        }
        calnovoAnalyticsRepository.logEvent(
            R.string.an_click_issue_category,
            clickCategoryEventMap
        )
    }

    fun trackClickSignInReaderAppEvent() {
        calnovoAnalyticsRepository.logNoParamEvent(R.string.an_click_sign_in_reader_app)
    }

    fun trackClickStartReadingReaderAppEvent() {
        calnovoAnalyticsRepository.logNoParamEvent(R.string.an_click_start_reading_reader_app)
    }

    fun trackClickPurchase(
        issueId: Int,
        publicationId: Int,
        productType: Int,
        publicationName: String,
        subscriptionDto: SubscriptionDto?,
        frequency: String,
        purchaseMode: PurchaseMode,
        bannerCampaignId: String?,
        sourceScreen: String
    ) {
        // frequency and bannerCampaignId only reach the subscription path; the single-issue path
        // uses just the ids, product type and source screen.
        when (purchaseMode) {
            PurchaseMode.SINGLE_ISSUE -> {
                trackOnClickSingleIssueEvents(issueId, publicationId, productType, sourceScreen)
            }
            PurchaseMode.SUBSCRIPTION -> {
                trackOnClickSubscriptionEvents(
                    issueId,
                    publicationId,
                    productType,
                    subscriptionDto,
                    bannerCampaignId,
                    frequency,
                    sourceScreen
                )
            }
        }
    }

    /**
     * Passes the configuration flag through, so callers can decide whether to handle the Google
     * purchase flow.
     */
    fun shouldHandleGooglePurchase() =
        configurationRepository.isGooglePurchaseHandled()

    /**
     * Returns null without any network call when newsstands are disabled; otherwise it reads the
     * stored newsstand for its id, requests at most 100 TOC entries for the issue and converts the
     * response with IssueTocTransformer.
     */
    suspend fun getIssueTocInformationList(issueId: Int): IssueTocInformation? =
        if (!configurationRepository.isNewsstandEnabled()) null
        else newsstandsDatabaseRepository.getNewsstandInfo()
            .let {
                newsstandsService.getIssueTocs(
                    newsstandId = it.id,
                    issueId = issueId,
                    limit = 100
                )
            }.let(IssueTocTransformer::transformToIssueTocList)

    /**
     * Does nothing when sharing is disabled, so callers need not check the flag themselves.
     */
    fun shareMagazine(issueId: Int, issueName: String, publicationId: Int, publicationName: String) {
        if (configurationRepository.isSharingEnabled()) {
            sharingRepository.shareMessage(
                shareMessage = ShareMessage(
                    issueId = issueId,
                    issueName = issueName,
                    publicationId = publicationId,
                    publicationName = publicationName
                )
            )
        }
    }

    /**
     * Opens the reader first; if that suspend call throws, none of the tracking or the review
     * request below happens. The review request comes last, after both tracking calls have been
     * made.
     */
    suspend fun openReader(issueId: Int, publicationId: Int, isCheckout: Boolean) {
        calnovoSdkRepository.openReader(issueId)
        trackOpenIssueClickEvent(
            issueId = issueId,
            publicationId = publicationId.toString(),
            isCheckout = isCheckout
        )
        trackReadEventYusp(issueId = issueId, publicationId = publicationId)
        reviewInteractor.requestReview()
    }

    /**
     * Fire-and-forget: the method returns before the cancellation has run, so callers cannot
     * observe whether it succeeded.
     */
    fun cancelDownload(issueId: Int) {
        CoroutineLauncher.launch({
            calnovoSdkRepository.cancelDownload(issueId)
        }, dispatchers = CoroutineDispatchers())
    }

    /**
     * Returns null when recommendations are disabled, so callers must tell "disabled" (null) apart
     * from "no results". When enabled it asks for the first page of 25 magazines of the
     * "A_ITEM_YMAL" type.
     */
    suspend fun getRecommendations(publicationId: Int): List<IssueItemDto>? {
        return if (recommendationsInteractor.getAreRecommendationsEnabled()) {
            recommendationsInteractor.getRecommendations(
                publicationPrid = publicationId,
                noOfMags = 25,
                currentPage = 1,
                type = "A_ITEM_YMAL"
            )
        } else null
    }

    /**
     * Reports which recommendations were shown by passing only their publication ids, keeping the
     * order of the given list.
     */
    fun trackShowRecommendActionEventYusp(recommendations: List<MagazineProfileRequest>) {
        CoroutineLauncher.launch({
            recommendationsInteractor.trackShowRecommendActionEvent(
                "A_ITEM_YMAL",
                recommendations.map { it.publicationId }
            )
        }, dispatchers = coroutineDispatchers)
    }

    /**
     * Classifies a subscription product's numeric type for the subscription-type analytics
     * parameter; the logged value is the constant's name.
     */
    enum class SubscriptionType {
        SingleIssue,
        Access,
        Time,
        Count;

        companion object {
            /**
             * Maps 2 to Count, 3 to Time and 4 to Access; every other value, including 0, 1 and
             * negatives, falls back to SingleIssue.
             */
            fun getType(type: Int): SubscriptionType =
                when (type) {
                    2 -> Count
                    3 -> Time
                    4 -> Access
                    else -> SingleIssue
                }
        }
    }
}
