package com.calnovo.baseapplication.story.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calnovo.baseapplication.story.presentation.view.fragment.ExploreFragment

/** The featured articles on their own, at the tab a deep link names, when the Explore tab shows the latest news. */
class FeaturedArticlesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = ExploreFragment.newInstance(latestNews = false)
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            fragment.selectTabFromDeeplink(intent.getStringExtra(EXTRA_TAB).orEmpty())
        }
    }

    companion object {
        private const val EXTRA_TAB = "tab"

        fun getCallingIntent(context: Context, tab: String): Intent =
            Intent(context, FeaturedArticlesActivity::class.java).putExtra(EXTRA_TAB, tab)
    }
}
