package issue

import kotlinx.parcelize.Parcelize
import listing.BaseRecyclerItem

/** An issue as a list shows it, and what the magazine profile opens with. */
@Parcelize
data class MagazineProfileRequest(
    override val publicationId: Int,
    override val issueId: Int,
    val name: String = "",
    val publicationName: String = "",
    val coverUrl: String? = null,
    val requestId: String? = null,
) : BaseRecyclerItem
