package com.calnovo.baseapplication.story.domain

import android.util.SparseArray
import com.audiencemedia.app1928.R
import analytics.CalnovoAnalyticsRepository
import javax.inject.Inject

/** Told when the reader swipes to another article. */
fun interface ArticleSwipeListener {
    fun onArticleSwiped(issueId: Int, articleId: Int)
}

/** Tracks each article the reader swipes to. */
class ArticleSwipeTracker @Inject constructor(private val analytics: CalnovoAnalyticsRepository) : ArticleSwipeListener {
    override fun onArticleSwiped(issueId: Int, articleId: Int) = analytics.logEvent(
        R.string.an_swipe_article,
        SparseArray<String>().apply {
            put(R.string.an_param_issue_id, issueId.toString())
            put(R.string.an_param_article_id, articleId.toString())
        }
    )
}
