/*
 * A story as a parcelable list item, tied to its publication and issue.
 */
package storefront

import kotlinx.parcelize.Parcelize
import listing.BaseRecyclerItem

@Parcelize
data class StoryEntity(
    val id: Int,
    override val publicationId: Int,
    override val issueId: Int,
    val title: String,
    val summary: String,
) : BaseRecyclerItem
