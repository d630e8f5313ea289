package com.calnovo.baseapplication.library.domain

import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryTabId
import com.calnovo.services.model.response.IssueItemDto

/** An issue of the user's library, with the user's marks and whether the reader holds it. */
data class LibraryIssue(val issue: IssueItemDto, val archived: Boolean, val bookmarked: Boolean, val downloaded: Boolean) {
    /** The Magazine tab holds what is not archived; Downloaded holds archived issues too. */
    fun isIn(tab: LibraryTabId) = when (tab) {
        LibraryTabId.Magazine -> !archived
        LibraryTabId.Bookmarks -> bookmarked
        LibraryTabId.Downloaded -> downloaded
        LibraryTabId.Archived -> archived
    }
}
