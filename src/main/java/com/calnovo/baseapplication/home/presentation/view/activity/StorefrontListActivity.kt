/*
 * Shows a three-column grid of either one category's issues or one named storefront list's items,
 * chosen by the intent extras that getCallingIntent writes. onCreate injects, builds the grid and
 * starts load. load fetches on the io dispatcher and assigns the result to the adapter back in the
 * lifecycle scope. A click on an issue opens its profile, and a click on a story opens it in the
 * reader. A failure in loading or in opening a story shows an indefinite snackbar whose retry runs
 * that same step again.
 */
package com.calnovo.baseapplication.home.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.base.presentation.adapter.BaseRecyclerAdapter
import com.calnovo.baseapplication.di.inject
import com.calnovo.baseapplication.issue.navigator.IssueNavigator
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.sdk.article.domain.model.IssueArticleId
import com.calnovo.services.model.mapper.NewsstandsApiConverter
import com.google.android.material.snackbar.Snackbar
import reader.CalnovoSdkRepository
import dispatchers.CoroutineDispatchers
import newsstands.NewsstandsService
import issue.MagazineProfileRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import newsstands.NewsstandsDatabaseRepository
import listing.BaseRecyclerItem
import storefront.StoryEntity
import java.io.IOException
import javax.inject.Inject

/** Every item of one storefront list or of one category, with the storefront's cards. */
class StorefrontListActivity : AppCompatActivity(), BaseRecyclerAdapter.OnItemClickListener {
    @Inject
    lateinit var newsstandsService: NewsstandsService

    @Inject
    lateinit var newsstandsDatabaseRepository: NewsstandsDatabaseRepository

    @Inject
    lateinit var issueNavigator: IssueNavigator

    @Inject
    lateinit var calnovoSdkRepository: CalnovoSdkRepository

    @Inject
    lateinit var coroutineDispatchers: CoroutineDispatchers

    private val adapter = BaseRecyclerAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit fields are set before load() below
        // reads them.
        inject(this)
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        setContentView(RecyclerView(this).apply {
            layoutManager = GridLayoutManager(context, COLUMNS)
            adapter = this@StorefrontListActivity.adapter
        })
        load()
    }

    private fun load(): Job = lifecycleScope.launch {
        try {
            // Only the fetch and mapping run on the io dispatcher; the assignment to adapter.items
            // happens in lifecycleScope's own context.
            adapter.items = withContext(coroutineDispatchers.io) {
                val newsstandId = newsstandsDatabaseRepository.getNewsstandInfo().id
                // -1 is both getCallingIntent's default and this read's fallback and means no
                // category, so the list code is used instead; a categoryId of 0 still counts as a
                // category.
                val categoryId = intent.getIntExtra(EXTRA_CATEGORY_ID, -1)
                // In the list branch, first throws when no storefront list's code equals the
                // list-code extra, and the catch turns that into the unexpected-error snackbar;
                // filterIsInstance drops any item that is not a BaseRecyclerItem.
                if (categoryId >= 0) newsstandsService.getCategoryIssues(newsstandId, categoryId).map(NewsstandsApiConverter::toIssue)
                else NewsstandsApiConverter.toStorefront(newsstandsService.getStorefront(newsstandId))
                    .first { it.code == intent.getStringExtra(EXTRA_LIST_CODE) }.items.filterIsInstance<BaseRecyclerItem>()
            }
        } catch (e: Exception) {
            // Retry calls load again, which launches a new coroutine; each further failure shows a
            // new snackbar.
            showError(e) { load() }
        }
    }

    override fun onClickRecyclerItem(
        view: View,
        calnovoBaseRecyclerItem: BaseRecyclerItem,
        listCode: String,
        position: Int,
        listType: String,
        listTitle: String
    ) {
        // Only issue requests and stories react; any other item kind is ignored. The activity
        // title is passed on as the source screen.
        when (calnovoBaseRecyclerItem) {
            is MagazineProfileRequest -> issueNavigator.navigateToIssueDetail(calnovoBaseRecyclerItem, view, title.toString())
            is StoryEntity -> openStory(calnovoBaseRecyclerItem)
        }
    }

    private fun openStory(story: StoryEntity): Job = lifecycleScope.launch {
        try {
            // The story is opened as a single IssueArticleId built from its issue id and its own
            // id.
            withContext(coroutineDispatchers.io) { calnovoSdkRepository.openArticles(listOf(IssueArticleId(story.issueId, story.id)), 0) }
        } catch (e: Exception) {
            showError(e) { openStory(story) }
        }
    }

    private fun showError(error: Exception, retry: () -> Unit) {
        // IOException and the SDK's NetworkError both get the network message; anything else gets
        // the unexpected one.
        val message = if (error is IOException || error is CalnovoErrorType.NetworkError) R.string.network_error else R.string.unexpected_error
        // The bar is anchored on the window's content view, and LENGTH_INDEFINITE keeps it shown
        // until its action is used or it is dismissed.
        Snackbar.make(findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry) { retry() }.show()
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_LIST_CODE = "list_code"
        private const val EXTRA_CATEGORY_ID = "category_id"
        private const val COLUMNS = 3

        /**
         * For a category, leave listCode null and pass a categoryId of 0 or more; for a storefront
         * list, keep categoryId at -1 and pass the list code.
         */
        fun getCallingIntent(context: Context, title: String, listCode: String? = null, categoryId: Int = -1): Intent =
            Intent(context, StorefrontListActivity::class.java)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_LIST_CODE, listCode).putExtra(EXTRA_CATEGORY_ID, categoryId)
    }
}
