/*
 * Loads the signed-in user's library from the backend, applies the bulk actions, and publishes
 * each result to the view. Before publishing, each item becomes a LibraryIssue joined with the
 * reader's download state. Every action goes through update, which runs a suspending task,
 * publishes the list that task returns, and reports failures with showActionError; loadLibrary
 * reports failures with showLoadError instead. Actions that change the backend fetch again, while
 * reader-only actions return the cached items so that the download flags are recomputed. With no
 * signed-in user, backend calls are skipped and fetch yields an empty list.
 */
package com.calnovo.baseapplication.library.presentation.presenter

import com.calnovo.baseapplication.library.domain.LibraryIssue
import com.calnovo.baseapplication.library.domain.SyncLibraryServiceRepository
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryTabId
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryView
import com.calnovo.core.presentation.presenter.BasePresenter
import com.calnovo.sdk.article.domain.model.IssueArticleId
import com.calnovo.services.api.LibraryService
import com.calnovo.services.model.response.LibraryItemDto
import reader.CalnovoSdkRepository
import dispatchers.CoroutineDispatchers
import usermanager.UserManagerRepository
import javax.inject.Inject

/** The signed-in user's library from the backend, with the reader's downloads. */
class LibraryPresenter @Inject constructor(
    private val view: LibraryView,
    private val libraryService: LibraryService,
    private val userManagerRepository: UserManagerRepository,
    private val calnovoSdkRepository: CalnovoSdkRepository,
    private val syncLibraryServiceRepository: SyncLibraryServiceRepository,
    private val coroutineDispatchers: CoroutineDispatchers,
) : BasePresenter() {
    /**
     * The last published list, handed back by actions that leave the backend unchanged.
     */
    private var items = emptyList<LibraryItemDto>()

    /** Pulling the list to refresh syncs it with the backend, which the user may turn off. */
    fun isSyncEnabled() = syncLibraryServiceRepository.isSyncLibraryEnabled()

    fun loadLibrary() = runTask({ fetch() }, ::publish, view::showLoadError, coroutineDispatchers)

    fun openReader(issueId: Int, pageIndex: Int?, featuredArticleId: Int?) = update {
        // With a featured article, only that article opens, at index 0 of a one-item list;
        // otherwise the whole issue opens at pageIndex, which may be null.
        if (featuredArticleId == null) calnovoSdkRepository.openReader(issueId, pageIndex)
        else calnovoSdkRepository.openArticles(listOf(IssueArticleId(issueId, featuredArticleId)), 0)
        items
    }

    fun download(issueIds: List<Int>) = update {
        issueIds.forEach { calnovoSdkRepository.download(it) }
        // Returning the cached items republishes them, so publish reads each downloaded flag from
        // the reader again.
        items
    }

    fun setArchived(issueIds: List<Int>, archived: Boolean) = update {
        // Without a signed-in user the backend is not called, and the fetch that follows yields an
        // empty list.
        userId()?.let { libraryService.setArchived(it, issueIds, archived) }
        fetch()
    }

    /** Deleting from Bookmarks drops the bookmarks, from Downloaded the downloads, elsewhere the issues. */
    fun delete(tab: LibraryTabId, issueIds: List<Int>) = when (tab) {
        LibraryTabId.Bookmarks -> update {
            userId()?.let { libraryService.setBookmarked(it, issueIds, false) }
            fetch()
        }
        LibraryTabId.Downloaded -> update {
            // Only the reader's downloads are cancelled; the backend library is unchanged, so the
            // cached items are republished.
            issueIds.forEach { calnovoSdkRepository.cancelDownload(it) }
            items
        }
        else -> remove(issueIds)
    }

    /**
     * Removes the issues from the backend, then cancels their downloads in the reader; the
     * cancelling happens even when no user is signed in.
     */
    fun remove(issueIds: List<Int>) = update {
        userId()?.let { libraryService.remove(it, issueIds) }
        issueIds.forEach { calnovoSdkRepository.cancelDownload(it) }
        fetch()
    }

    private fun userId() = userManagerRepository.getUser()?.id

    private suspend fun fetch() = userId()?.let { libraryService.getLibrary(it) }.orEmpty()

    private fun update(task: suspend () -> List<LibraryItemDto>) = runTask(task, ::publish, view::showActionError, coroutineDispatchers)

    private fun publish(items: List<LibraryItemDto>) {
        this.items = items
        // The downloaded flag comes from the reader for each item on every publish; the backend
        // data does not carry it.
        view.showLibrary(items.map { LibraryIssue(it.issue, it.archived, it.bookmarked, calnovoSdkRepository.isDownloaded(it.issue.id)) })
    }
}
