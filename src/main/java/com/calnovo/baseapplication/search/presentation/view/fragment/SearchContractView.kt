/*
 * Lets the search presenter show categories or the empty view, and track the screen.
 */
package com.calnovo.baseapplication.search.presentation.view.fragment

interface SearchContractView {
    fun showCategories(textReset: Boolean)

    fun showEmptyView()

    fun trackScreen(vararg params: String)
}
