/*
 * Contract for the home screen: show an unexpected error, reload every tab, open the reader.
 */
package com.calnovo.baseapplication.home.presentation.view.activity

import listeners.SearchFragmentListener

interface HomeView : SearchFragmentListener {
    fun showUnexpectedError()

    fun reloadAllTabs()

    fun openReader(publicationId: Int, issueId: Int, pageIndex: Int?, featuredArticleId: Int?)
}
