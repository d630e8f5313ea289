/*
 * Gives SearchRecentSuggestions the authority and mode to use for the recent-queries provider.
 * Both must match what the provider was set up with.
 */
package com.calnovo.baseapplication.search.domain

import android.content.SearchRecentSuggestionsProvider
import com.audiencemedia.app1928.R
import resources.ResourcesRepository
import javax.inject.Inject

/** Where SearchRecentSuggestions keeps the recent queries: RecentSearchProvider's authority and mode. */
class RecentSearchRepository @Inject constructor(resourcesRepository: ResourcesRepository) {
    /**
     * The authority is read from a string resource, so it can differ per app build without code
     * changes.
     */
    val recentSearchAuthority = resourcesRepository.getString(R.string.search_authority)
    /**
     * Queries mode stores only the query text, with no second display line.
     */
    val recentSearchMode = SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES
}
