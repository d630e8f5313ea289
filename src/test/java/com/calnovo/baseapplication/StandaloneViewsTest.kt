/*
 * Robolectric tests of single views and one content provider, each inside a plain
 * AppCompatActivity. They cover the conversion button's text colour, the password field's eye
 * icon, and a titled list's View all link. They also cover the library's bulk-action menu per tab
 * and selection, and recent searches coming back as suggestions.
 */
package com.calnovo.baseapplication

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.base.presentation.custom.PasswordTextInputEditText
import com.calnovo.baseapplication.home.presentation.view.custom.BaseTitledRecyclerView
import com.calnovo.baseapplication.library.presentation.view.custom.CalnovoConversionButton
import com.calnovo.baseapplication.library.presentation.view.custom.LibraryActionModeCallback
import com.calnovo.baseapplication.library.presentation.view.fragment.LibraryTabId
import com.calnovo.baseapplication.search.data.RecentSearchProvider
import android.app.SearchManager
import android.content.ContentValues
import listing.BaseListEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StandaloneViewsTest {
    private val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun conversionButtonPicksReadableTextColour() {
        val button = CalnovoConversionButton(activity)
        // A new button starts with black text; primary turns it white and secondary turns it back
        // to black.
        assertEquals(Color.BLACK, button.currentTextColor)
        button.setButtonAsPrimary(activity)
        assertEquals(Color.WHITE, button.currentTextColor)
        button.setButtonAsSecondary(activity)
        assertEquals(Color.BLACK, button.currentTextColor)
    }

    @Test
    fun passwordFieldTogglesMaskingFromItsIcon() {
        val field = PasswordTextInputEditText(activity, null)
        activity.setContentView(field)
        // The layout gives the field a width of 400. A touch at x = 399 falls at its right edge,
        // where the right drawable sits, and a touch at x = 10 falls at the left edge.
        field.layout(100, 0, 500, 100)
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
        val icon = field.compoundDrawables[PasswordTextInputEditText.DRAWABLE_RIGHT]
        // An ACTION_UP on the icon removes the password masking and swaps the right drawable for
        // another.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 399f, 50f, 0))
        assertNull(field.transformationMethod)
        assertTrue(icon !== field.compoundDrawables[PasswordTextInputEditText.DRAWABLE_RIGHT])
        // A touch away from the icon changes nothing: the text stays unmasked.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 50f, 0))
        assertNull(field.transformationMethod)
    }

    @Test
    fun titledListReportsViewAllOnlyOnceItHasAList() {
        val clicks = mutableListOf<String>()
        // An anonymous subclass makes initAdapter a no-op, so the list is built without an
        // adapter.
        val view = object : BaseTitledRecyclerView(activity) {
            override fun initAdapter() = Unit
        }
        view.setOnViewAllClickedListener(object : BaseTitledRecyclerView.ViewAllClickedListener {
            override fun onViewAllClicked(listCode: String, title: String, type: String, viewTypeId: Int) {
                clicks += "$listCode/$title/$type"
            }
        })
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
        val viewAll = view.findViewById<android.view.View>(R.id.tv_view_all)!!
        // The content description ends in a space, and the assertion matches it exactly.
        assertEquals("View all ", viewAll.contentDescription)
        viewAll.performClick()
        // Before updateDataset gives the view a list, a click on View all reports nothing.
        assertTrue(clicks.isEmpty())
        view.title = "Latest"
        // After this call the listener gets the list code and type from the dataset and the title
        // from the view, recorded as latest/Latest/issue.
        view.updateDataset(BaseListEntity("latest", "issue"))
        viewAll.performClick()
        assertEquals(listOf("latest/Latest/issue"), clicks)
    }

    @Test
    fun libraryBulkMenuFollowsTabAndSelection() {
        val events = mutableListOf<String>()
        val listener = object : LibraryActionModeCallback.LibraryActionModeListener {
            override fun onBulkArchivedClicked() { events += "archive" }
            override fun onBulkDeleteClicked() { events += "delete" }
            override fun onBulkDownloadClicked() { events += "download" }
            override fun onBulkUnArchivedClicked() { events += "unarchive" }
            override fun onDestroyActionMode() { events += "destroy" }
        }
        val callback = LibraryActionModeCallback(activity, LibraryTabId.Archived, listener)
        var menu: Menu? = null
        // The wrapper delegates every call to the callback but keeps the Menu passed to
        // onCreateActionMode, which the assertions then read.
        val mode = activity.window.decorView.startActionMode(object : ActionMode.Callback by callback {
            override fun onCreateActionMode(mode: ActionMode, m: Menu) = callback.onCreateActionMode(mode, m).also { menu = m }
        })!!
        val items = menu!!
        // On the Archived tab, archive is hidden, unarchive follows setUnarchiveMenuItemEnabled
        // and download is disabled.
        callback.setUnarchiveMenuItemEnabled(true)
        callback.onSelectedItemsChanged(items)
        assertFalse(items.findItem(R.id.action_archive).isVisible)
        assertTrue(items.findItem(R.id.action_unarchive).isEnabled)
        assertFalse(items.findItem(R.id.action_download).isEnabled)
        // Clicking unarchive, archive and delete reports only unarchive and delete: the hidden
        // archive item's click does not reach the listener.
        listOf(R.id.action_unarchive, R.id.action_archive, R.id.action_delete).forEach {
            callback.onActionItemClicked(mode, items.findItem(it))
        }
        assertEquals(listOf("unarchive", "delete"), events)

        // A Bookmarks-tab callback applied to the same Menu rewrites its visibility: download
        // hides and delete shows.
        val bookmarks = LibraryActionModeCallback(activity, LibraryTabId.Bookmarks, listener)
        bookmarks.onSelectedItemsChanged(items)
        assertFalse(items.findItem(R.id.action_download).isVisible)
        assertTrue(items.findItem(R.id.action_delete).isVisible)
    }

    @Test
    fun recentSearchesAreSuggested() {
        val authority = activity.getString(R.string.search_authority)
        // The provider is registered under the app's search authority so the resolver can reach
        // it.
        Robolectric.setupContentProvider(RecentSearchProvider::class.java, authority)
        val resolver = activity.contentResolver
        // A row goes straight into the suggestions table with display text, query and timestamp.
        resolver.insert(Uri.parse("content://$authority/suggestions"), ContentValues().apply {
            put("display1", "gardening")
            put("query", "gardening")
            put("date", System.currentTimeMillis())
        })
        // The suggest query takes its search text as the first selection argument; the prefix
        // "gard" must find the stored "gardening".
        resolver.query(Uri.parse("content://$authority/${SearchManager.SUGGEST_URI_PATH_QUERY}"), null, null, arrayOf("gard"), null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("gardening", it.getString(it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)))
        }
    }
}
