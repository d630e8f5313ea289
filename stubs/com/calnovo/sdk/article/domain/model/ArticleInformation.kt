// Stand-in for the reader SDK: what it tells the app of an article it shows.
package com.calnovo.sdk.article.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ArticleInformation : Parcelable {
    @Parcelize
    data class Full(val id: Int, val issueId: Int, val publicationId: Int, val title: String) : ArticleInformation()
}
