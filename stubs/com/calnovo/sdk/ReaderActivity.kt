// Stand-in for the reader SDK's reader: a plain screen that names the issue or articles opened and offers the
// actions the app configured: the thank-you button of an issue; for an article its share, conversion box and
// swipe to the next, and for an article of a paid issue the metered paywall banner (one such article per
// opening) or, beyond that, the paywall button instead of the article.
package com.calnovo.sdk

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.calnovo.backend.Catalog

class ReaderActivity : Activity() {
    private val sdk = CalnovoPro.sdk()
    private val configuration get() = sdk.configuration
    private lateinit var content: LinearLayout
    private var position = 0
    private val metered = mutableSetOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = intent.getIntExtra(EXTRA_PAGE, 0)
        content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(content)
        configuration.trackers.forEach { it.trackEvent("reader_open", mapOf("page" to "${position + 1}")) }
        show()
    }

    private fun show() {
        content.removeAllViews()
        val articles = intent.getStringArrayExtra(EXTRA_ARTICLES)
        if (articles == null) showIssue(intent.getIntExtra(EXTRA_ISSUE_ID, 0)) else showArticle(articles)
    }

    private fun showIssue(issueId: Int) {
        text("Issue $issueId page ${position + 1}")
        sdk.preferences.thankYouAction?.let { thankYou ->
            button(getString(thankYou.buttonText)) {
                thankYou.action(CalnovoProPreferences.IssueViewIdentifier(issueId))
                Toast.makeText(this, thankYou.successText, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showArticle(articles: Array<String>) {
        text("Articles ${articles.joinToString()} from ${position + 1}")
        val ids = articles.map { it.split("/").map(String::toInt) }
        val (issueId, articleId) = ids[position]
        val catalog = Catalog(application)
        val issue = catalog.issue(issueId)
        val found = catalog.articles.first { it.id == articleId }
        val article = ReaderArticle(articleId, issueId, issue.publicationId, found.title, issue.publicationName, found.tabs.isNotEmpty())
        val paid = !issue.free && FREE_TAB !in found.tabs
        if (paid && articleId !in metered && metered.isNotEmpty()) {
            configuration.paywallConversionButtonAction?.let { button(PAYWALL) { it(this, article) } }
            return
        }
        if (paid) metered += articleId
        text(found.title)
        if (paid) configuration.meteredPaywallBannerAction?.let { button(METERED_BANNER) { it(this, issue.publicationId, issueId) } }
        configuration.conversionBoxAction?.let { button(CONVERSION_BOX) { it(this, article, true) } }
        configuration.shareArticleListener?.let { button(SHARE) { it.onShareArticle(issueId, articleId, found.title) } }
        if (position < ids.lastIndex) button(NEXT) {
            position++
            configuration.articleSwipeListener?.onArticleSwiped(ids[position][0], ids[position][1])
            show()
        }
    }

    private fun text(text: String) = content.addView(TextView(this).apply { this.text = text })

    private fun button(text: String, onClick: () -> Unit) =
        content.addView(Button(this).apply { this.text = text; setOnClickListener { onClick() } })

    companion object {
        const val EXTRA_ISSUE_ID = "issue_id"
        const val EXTRA_ARTICLES = "articles"
        const val EXTRA_PAGE = "page"
        const val PAYWALL = "Subscribe to keep reading"
        const val METERED_BANNER = "Your free article: see the offer"
        const val CONVERSION_BOX = "Read the full issue"
        const val SHARE = "Share"
        const val NEXT = "Next article"
        private const val FREE_TAB = "free"
    }
}
