package search

import issue.MagazineProfileRequest

/** An article found by search; relatedIssue is the issue it appears in, when known. */
data class ArticleItem(val id: Int, val title: String, val summary: String, val relatedIssue: MagazineProfileRequest?)
