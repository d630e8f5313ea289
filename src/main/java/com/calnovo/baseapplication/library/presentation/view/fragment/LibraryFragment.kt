/*
 * Shows the library as tabs that all filter one list, and runs a contextual action mode for bulk
 * actions. The presenter's showLibrary stores the issues. render then filters them by the current
 * tab and builds a new adapter whenever the list, the tab or the selection changes. Selected ids
 * outlive tab switches until the action mode ends, when onDestroyActionMode clears them. A bulk
 * action hands the selected ids to the presenter and finishes the mode.
 */
package com.calnovo.baseapplication.library.presentation.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.home.presentation.view.adapter.TwoLineAdapter
import com.calnovo.baseapplication.home.presentation.view.fragment.TabbedListFragment
import com.calnovo.baseapplication.library.domain.LibraryIssue
import com.calnovo.baseapplication.library.presentation.presenter.LibraryPresenter
import com.calnovo.baseapplication.library.presentation.view.custom.LibraryActionModeCallback
import javax.inject.Inject

/**
 * The Read tab: the signed-in user's issues, one list per [LibraryTabId]. Tapping an issue opens it
 * in the reader; a long press starts selecting issues for the bulk actions.
 */
class LibraryFragment : TabbedListFragment(), LibraryView, LibraryActionModeCallback.LibraryActionModeListener {
    @Inject
    public override lateinit var presenter: LibraryPresenter

    /**
     * Null until the first showLibrary; until then render draws nothing.
     */
    private var issues: List<LibraryIssue>? = null
    private var tab = LibraryTabId.Magazine
    /**
     * Ids of the selected issues. They are kept across renders and tab switches until the action
     * mode ends.
     */
    private val selected = mutableSetOf<Int>()
    private var actionMode: ActionMode? = null
    private var actionModeCallback: LibraryActionModeCallback? = null
    /**
     * Read by onCreateOptionsMenu; false leaves the toolbar without the library menu.
     */
    private var toolbarMenuVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sync setting is read once here, so a change takes effect the next time the view is
        // created.
        binding.page.swipeRefreshLayout.isEnabled = presenter.isSyncEnabled()
        setTabs(resources.getStringArray(R.array.library_tabs).toList(), tab.ordinal)
    }

    /** Loaded each time the tab shows, so what changed elsewhere (the reader archives issues) shows too. */
    override fun onResume() {
        super.onResume()
        load()
    }

    override fun load() = presenter.loadLibrary()

    override fun onTabSelected(position: Int) {
        tab = LibraryTabId.entries[position]
        // Switching tabs ends any selection. Finishing the mode leads to onDestroyActionMode,
        // which renders, so render is called directly only when no mode is running.
        actionMode?.finish() ?: render()
    }

    override fun showLibrary(issues: List<LibraryIssue>) {
        this.issues = issues
        render()
    }

    private fun render() {
        // Returns without showing anything before the first showLibrary.
        val shown = issues?.filter { it.isIn(tab) } ?: return
        showList(TwoLineAdapter(shown, { it.issue.publicationName to it.issue.name }, { it.issue.id in selected }, ::select) {
            // Gets a position in shown. Outside a selection it opens that issue in the reader with
            // no page and no article; during a selection it toggles the issue instead.
            if (actionMode == null) presenter.openReader(shown[it].issue.id, null, null) else select(shown[it])
        }, R.string.library_empty)
    }

    private fun startSelecting() {
        // Returns if a mode is already running, so a second request does not start another one.
        if (actionMode != null) return
        // Without a context the callback leaves the actions without icons, so each shows its title.
        actionModeCallback = LibraryActionModeCallback(null, tab, this)
        actionMode = requireActivity().startActionMode(actionModeCallback)
    }

    /** Toggles the issue's selection; the actions are enabled for what the selection holds. */
    private fun select(issue: LibraryIssue) {
        startSelecting()
        // remove returns false when the id was not selected, and then the id is added, so this one
        // line toggles.
        if (!selected.remove(issue.issue.id)) selected += issue.issue.id
        val chosen = issues.orEmpty().filter { it.issue.id in selected }
        actionModeCallback?.run {
            // The flags are worked out over every loaded issue that is selected, not just the
            // current tab. For example, with A (downloaded, archived) and B (neither) selected,
            // all four actions are enabled; with nothing selected, all four are disabled.
            setDownloadMenuItemEnabled(chosen.any { !it.downloaded })
            setArchiveMenuItemEnabled(chosen.any { !it.archived })
            setUnarchiveMenuItemEnabled(chosen.any { it.archived })
            setDeleteMenuItemEnabled(chosen.isNotEmpty())
            actionMode?.menu?.let(::onSelectedItemsChanged)
        }
        render()
    }

    override fun onBulkDownloadClicked() = bulk { presenter.download(it) }

    override fun onBulkArchivedClicked() = bulk { presenter.setArchived(it, true) }

    override fun onBulkUnArchivedClicked() = bulk { presenter.setArchived(it, false) }

    override fun onBulkDeleteClicked() = bulk { presenter.delete(tab, it) }

    private fun bulk(action: (List<Int>) -> Unit) {
        // The ids are copied before the mode finishes and the selection is cleared.
        action(selected.toList())
        actionMode?.finish()
    }

    override fun onDestroyActionMode() {
        actionMode = null
        actionModeCallback = null
        selected.clear()
        // Clearing the selection and rendering again removes the selection marks from the list.
        render()
    }

    /** Opens the issue, or the featured article of it, in the reader. */
    fun openReader(publicationId: Int, issueId: Int, pageIndex: Int?, featuredArticleId: Int?) =
        presenter.openReader(issueId, pageIndex, featuredArticleId)

    /**
     * Removing the entitlement removes the issue from the backend library and cancels its
     * download.
     */
    fun onDeleteEntitlementViewClicked(issueId: Int) = presenter.remove(listOf(issueId))

    fun setToolbarMenuVisibility(visible: Boolean) {
        toolbarMenuVisible = visible
        // Invalidating makes onCreateOptionsMenu run again with the new flag.
        activity?.invalidateOptionsMenu()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (toolbarMenuVisible) inflater.inflate(R.menu.menu_library, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem) = (item.itemId == R.id.action_select_issues).also { if (it) startSelecting() }

    /** A sign-in (request 1001) changes whose library this is. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result reloads; a cancelled sign-in leaves the list as it was.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) load()
    }
}
