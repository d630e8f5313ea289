// Stand-in for the reader SDK: names one article of one issue.
package com.calnovo.sdk.article.domain.model

data class IssueArticleId(val issueId: Int, val articleId: Int)
