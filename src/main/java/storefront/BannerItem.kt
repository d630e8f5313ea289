package storefront

import android.os.Parcelable
import com.calnovo.services.model.mapper.NewsstandsApiConverter.ConditionType
import kotlinx.parcelize.Parcelize

/** A storefront banner; its type says where a click leads. */
sealed class BannerItem : Parcelable {
    abstract val id: Int
    abstract val title: String
    abstract val trackCondition: ConditionType?
}

/** Leads to a page of the app, such as "issue/{publicationId}/{issueId}". */
@Parcelize
data class LinkBanner(
    override val id: Int,
    override val title: String,
    override val trackCondition: ConditionType?,
    val targetResource: String?,
) : BannerItem()

/** Leads to a page outside the app. */
@Parcelize
data class ExternalBanner(
    override val id: Int,
    override val title: String,
    override val trackCondition: ConditionType?,
    val targetResource: String?,
) : BannerItem()

/** Offers the subscriptions of the publication in targetResource under a campaign. */
@Parcelize
data class CampaignBanner(
    override val id: Int,
    override val title: String,
    override val trackCondition: ConditionType?,
    val targetResource: String?,
    val campaignCode: String?,
) : BannerItem()

/** Leads to a web page. */
@Parcelize
data class WebBanner(
    override val id: Int,
    override val title: String,
    override val trackCondition: ConditionType?,
    val targetResource: String?,
) : BannerItem()

/** Leads to the magazine profile of one issue. */
@Parcelize
data class ProductBanner(
    override val id: Int,
    override val title: String,
    override val trackCondition: ConditionType?,
    val publicationId: Int,
    val issueId: Int,
) : BannerItem()

/** Leads to a screen of the app by name, such as "library". */
@Parcelize
data class DestinationBanner(
    override val id: Int,
    override val title: String,
    override val trackCondition: ConditionType?,
    val destScreen: String,
) : BannerItem()
