// Stand-in for the reader SDK's reader: a plain screen that names the issue or articles opened.
package com.calnovo.sdk

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class ReaderActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = intent.getIntExtra(EXTRA_PAGE, 0)
        val articles = intent.getStringArrayExtra(EXTRA_ARTICLES)
        setContentView(TextView(this).apply {
            text = if (articles != null) "Articles ${articles.joinToString()} from ${page + 1}"
            else "Issue ${intent.getIntExtra(EXTRA_ISSUE_ID, 0)} page ${page + 1}"
        })
    }

    companion object {
        const val EXTRA_ISSUE_ID = "issue_id"
        const val EXTRA_ARTICLES = "articles"
        const val EXTRA_PAGE = "page"
    }
}
