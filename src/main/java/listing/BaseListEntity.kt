package listing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One storefront list. Its type says what it holds and how it is shown: "banner", "category",
 * "article", "recommendation", or any other for issues.
 */
@Parcelize
class BaseListEntity(
    val code: String?,
    val type: String?,
    val title: String = "",
    val items: List<Parcelable> = emptyList(),
) : Parcelable
