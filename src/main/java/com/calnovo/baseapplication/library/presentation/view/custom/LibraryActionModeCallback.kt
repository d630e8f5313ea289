/*
 * Drives the contextual action bar for bulk actions on selected library items. onCreateActionMode
 * inflates the bulk menu, then onPrepareActionMode and onSelectedItemsChanged rebuild it for the
 * tab. Each of the four actions is shown or hidden, enabled and tinted from enabledIconsMap, and
 * bound to a lambda kept in a listener field. onActionItemClicked later runs the lambda bound to
 * the clicked item, which forwards to LibraryActionModeListener. Callers set the enabled flags
 * before calling onSelectedItemsChanged, because the map is read only while the menu is being set
 * up.
 */
package com.calnovo.baseapplication.library.presentation.view.custom

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.DrawableRes
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.base.presentation.extension.tintIcon
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryTabId

class LibraryActionModeCallback(
    private val context: Context?,
    private val libraryTabId: LibraryTabId,
    private val libraryActionModeListener: LibraryActionModeListener
) : ActionMode.Callback {
    /**
     * Holds the enabled state of each action, keyed by the companion constants rather than by menu
     * ids. A key that was never set counts as disabled.
     */
    private val enabledIconsMap: MutableMap<Int, Boolean> = mutableMapOf()
    /**
     * Each listener stays null until the first setup, and every tab setup replaces all four.
     */
    private var archiveActionListener: (() -> Unit)? = null
    private var deleteActionListener: (() -> Unit)? = null
    private var downloadActionListener: (() -> Unit)? = null
    private var unArchiveActionListener: (() -> Unit)? = null

    companion object {
        private const val DOWNLOAD_ACTION = 0
        private const val DELETE_ACTION = 1
        private const val ARCHIVE_ACTION = 2
        private const val UNARCHIVE_ACTION = 3
    }

    /**
     * Returns true for all four bulk ids, so the click counts as handled even when the listener is
     * still null or a no-op. Any other id returns false.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_download -> {
                downloadActionListener?.invoke()
                true
            }
            R.id.action_archive -> {
                archiveActionListener?.invoke()
                true
            }
            R.id.action_unarchive -> {
                unArchiveActionListener?.invoke()
                true
            }
            com.calnovo.sdk.R.id.action_delete -> {
                deleteActionListener?.invoke()
                true
            }
            else -> false
        }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_library_bulk, menu)
        return true
    }

    /**
     * Closing the mode is only forwarded; the enabled map and the listeners are kept.
     */
    override fun onDestroyActionMode(mode: ActionMode) = libraryActionModeListener.onDestroyActionMode()

    /**
     * The menu is rebuilt each time the mode is prepared, and the result is false whatever the
     * setup did.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false.also {
        setupActionMode(menu)
    }

    /**
     * For example, on the Magazine tab after only setDeleteMenuItemEnabled(true), this leaves
     * download and archive shown but disabled with the tertiary tint, hides unarchive, and enables
     * delete with the secondary tint.
     */
    fun onSelectedItemsChanged(menu: Menu) = setupActionMode(menu)

    private fun setupActionMode(menu: Menu) {
        when (libraryTabId) {
            LibraryTabId.Magazine -> setUpMagazineActionMode(menu)
            LibraryTabId.Bookmarks -> setUpBookmarksActionMode(menu)
            LibraryTabId.Downloaded -> setUpDownloadedActionMode(menu)
            LibraryTabId.Archived -> setUpArchivedActionMode(menu)
        }
    }

    // Hidden actions get a listener that does nothing.
    private fun setUpArchivedActionMode(menu: Menu) {
        menu.findItem(R.id.action_download).also { setupMenuItem(it, R.drawable.ic_action_download, isDownloadMenuItemEnabled()) }.let {
            downloadActionListener = { libraryActionModeListener.onBulkDownloadClicked() }
        }
        menu.findItem(R.id.action_archive).also { it.isVisible = false }.let {
            archiveActionListener = {}
        }
        menu.findItem(R.id.action_unarchive).also { setupMenuItem(it, R.drawable.ic_action_unarchive, isUnarchiveMenuItemEnabled()) }.let {
            unArchiveActionListener = { libraryActionModeListener.onBulkUnArchivedClicked() }
        }
        menu.findItem(com.calnovo.sdk.R.id.action_delete).also { setupMenuItem(it, com.calnovo.sdk.R.drawable.ic_action_delete, isDeleteMenuItemEnabled()) }.let {
            deleteActionListener = { libraryActionModeListener.onBulkDeleteClicked() }
        }
    }

    /**
     * Offers only delete. The other three actions are hidden and bound to no-op lambdas.
     */
    private fun setUpBookmarksActionMode(menu: Menu) {
        menu.findItem(R.id.action_download).apply { isVisible = false }.let {
            downloadActionListener = {}
        }
        menu.findItem(R.id.action_archive).apply { isVisible = false }.let {
            archiveActionListener = {}
        }
        menu.findItem(R.id.action_unarchive).apply { isVisible = false }.let {
            unArchiveActionListener = {}
        }
        menu.findItem(com.calnovo.sdk.R.id.action_delete).also { it.isVisible = true }.let {
            setupMenuItem(it, com.calnovo.sdk.R.drawable.ic_action_delete, isDeleteMenuItemEnabled())
        }.let { deleteActionListener = { libraryActionModeListener.onBulkDeleteClicked() } }
    }

    /**
     * Offers archive, unarchive and delete, and hides download. Shown items are never set visible
     * here, so they rely on the inflated menu leaving them visible.
     */
    private fun setUpDownloadedActionMode(menu: Menu) {
        menu.findItem(R.id.action_download).also { it.isVisible = false }.let {
            downloadActionListener = {}
        }
        menu.findItem(R.id.action_archive).also { setupMenuItem(it, R.drawable.ic_action_archive, isArchiveMenuItemEnabled()) }.let {
            archiveActionListener = { libraryActionModeListener.onBulkArchivedClicked() }
        }
        menu.findItem(R.id.action_unarchive).also { setupMenuItem(it, R.drawable.ic_action_unarchive, isUnarchiveMenuItemEnabled()) }.let {
            unArchiveActionListener = { libraryActionModeListener.onBulkUnArchivedClicked() }
        }
        menu.findItem(com.calnovo.sdk.R.id.action_delete).also { setupMenuItem(it, com.calnovo.sdk.R.drawable.ic_action_delete, isDeleteMenuItemEnabled()) }.let {
            deleteActionListener = { libraryActionModeListener.onBulkDeleteClicked() }
        }
    }

    /**
     * Offers download, archive and delete, and hides unarchive. The archived-tab setup instead
     * hides archive.
     */
    private fun setUpMagazineActionMode(menu: Menu) {
        menu.findItem(R.id.action_download).also { setupMenuItem(it, R.drawable.ic_action_download, isDownloadMenuItemEnabled()) }.let {
            downloadActionListener = { libraryActionModeListener.onBulkDownloadClicked() }
        }
        menu.findItem(R.id.action_archive).also { setupMenuItem(it, R.drawable.ic_action_archive, isArchiveMenuItemEnabled()) }.let {
            archiveActionListener = { libraryActionModeListener.onBulkArchivedClicked() }
        }
        menu.findItem(R.id.action_unarchive).also { it.isVisible = false }.let {
            unArchiveActionListener = {}
        }
        menu.findItem(com.calnovo.sdk.R.id.action_delete).also { setupMenuItem(it, com.calnovo.sdk.R.drawable.ic_action_delete, isDeleteMenuItemEnabled()) }.let {
            deleteActionListener = { libraryActionModeListener.onBulkDeleteClicked() }
        }
    }

    /**
     * Enabled items get the secondary text colour and disabled ones the tertiary. When context is
     * null or tintIcon gives null, the enabled flag still changes but the icon is left unchanged.
     */
    private fun setupMenuItem(menuItem: MenuItem, @DrawableRes iconResource: Int, isEnabled: Boolean) {
        val color = if (isEnabled) com.calnovo.sdk.R.color.secondaryTextColor else com.calnovo.sdk.R.color.tertiaryTextColor
        menuItem.isEnabled = isEnabled
        context?.tintIcon(iconResource, color)?.let { menuItem.icon = it }
    }

    /**
     * These getters give false for unset keys, so an action stays disabled until its setter is
     * called.
     */
    fun isArchiveMenuItemEnabled() = enabledIconsMap[ARCHIVE_ACTION] ?: false

    fun isDeleteMenuItemEnabled() = enabledIconsMap[DELETE_ACTION] ?: false

    fun isDownloadMenuItemEnabled() = enabledIconsMap[DOWNLOAD_ACTION] ?: false

    fun isUnarchiveMenuItemEnabled() = enabledIconsMap[UNARCHIVE_ACTION] ?: false

    /**
     * These setters only record the flag. The menu changes on the next onSelectedItemsChanged or
     * onPrepareActionMode.
     */
    fun setArchiveMenuItemEnabled(isEnabled: Boolean) {
        enabledIconsMap[ARCHIVE_ACTION] = isEnabled
    }

    fun setDeleteMenuItemEnabled(isEnabled: Boolean) {
        enabledIconsMap[DELETE_ACTION] = isEnabled
    }

    fun setDownloadMenuItemEnabled(isEnabled: Boolean) {
        enabledIconsMap[DOWNLOAD_ACTION] = isEnabled
    }

    fun setUnarchiveMenuItemEnabled(isEnabled: Boolean) {
        enabledIconsMap[UNARCHIVE_ACTION] = isEnabled
    }

    /**
     * Receives each bulk click through the stored lambdas, and also the closing of the action
     * mode.
     */
    interface LibraryActionModeListener {
        fun onBulkArchivedClicked()
        fun onBulkDeleteClicked()
        fun onBulkDownloadClicked()
        fun onBulkUnArchivedClicked()
        fun onDestroyActionMode()
    }
}
