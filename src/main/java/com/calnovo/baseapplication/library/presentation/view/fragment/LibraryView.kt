/*
 * What LibraryPresenter publishes to: the whole library, each issue with the flags that place it
 * in tabs.
 */
package com.calnovo.baseapplication.library.presentation.view.fragment

import com.calnovo.baseapplication.home.presentation.view.fragment.TabbedListView
import com.calnovo.baseapplication.library.domain.LibraryIssue

interface LibraryView : TabbedListView {
    fun showLibrary(issues: List<LibraryIssue>)
}
