package listing

import android.os.Parcelable

/** An item of an issue or article list. */
interface BaseRecyclerItem : Parcelable {
    val publicationId: Int
    val issueId: Int
}
