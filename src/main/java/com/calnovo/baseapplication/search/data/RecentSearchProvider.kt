/*
 * Content provider for recent search suggestions. It records past queries in query-only mode under
 * the authority read from string resources.
 */
package com.calnovo.baseapplication.search.data

import android.content.SearchRecentSuggestionsProvider

import com.audiencemedia.app1928.R

class RecentSearchProvider : SearchRecentSuggestionsProvider() {
    override fun onCreate(): Boolean {
        val searchAuthority: String? = context?.applicationContext?.getString(R.string.search_authority)
        setupSuggestions(searchAuthority, SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)
        return super.onCreate()
    }
}
