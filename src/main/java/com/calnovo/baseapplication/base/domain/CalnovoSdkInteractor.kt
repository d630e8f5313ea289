package com.calnovo.baseapplication.base.domain

import com.calnovo.baseapplication.story.domain.StorySearchParams
import com.calnovo.sdk.article.domain.model.IssueArticleId
import reader.CalnovoSdkRepository
import reader.ArticleSource
import javax.inject.Inject

class CalnovoSdkInteractor @Inject constructor(private val calnovoSdkRepository: CalnovoSdkRepository) {
    /**
     * Opens the articles in the reader at the given one. The source, the article counter's section and
     * the search are for the reader's own tracking, which the reader stand-in does not keep.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun openArticles(
        issueArticleIds: List<IssueArticleId>,
        startingArticlePosition: Int,
        source: ArticleSource,
        articleCounterSection: String,
        searchParams: StorySearchParams,
    ) = calnovoSdkRepository.openArticles(issueArticleIds, startingArticlePosition)
}
