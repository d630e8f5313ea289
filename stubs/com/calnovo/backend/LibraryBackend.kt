// Stand-in for the app's backend server: each user's library, computed from the catalog's free
// issues and the issues bought for the user (Play purchases of the issue or a subscription to it), with
// the user's marks. Like a server's, the marks outlive the app.
package com.calnovo.backend

import com.calnovo.baseapplication.issue.domain.PurchaseInteractor.Companion.issueProductId
import com.calnovo.baseapplication.issue.domain.PurchaseInteractor.Companion.subscriptionProductId
import com.calnovo.billing.PlayBilling
import com.calnovo.services.api.LibraryService
import com.calnovo.services.model.response.LibraryItemDto
import javax.inject.Inject

class LibraryBackend @Inject constructor(private val server: Server, private val catalog: Catalog) : LibraryService {
    private class Marks {
        val removed = mutableSetOf<Int>()
        val archived = mutableSetOf<Int>()
        val bookmarked = mutableSetOf<Int>()
    }

    override suspend fun getLibrary(userId: String) = server.call {
        val bought = PlayBilling.queryPurchases(userId).map { it.productId }
        marks(userId) {
            catalog.issues.filter { issue ->
                val subscribed = catalog.subscriptions.any { it.publicationId == issue.publicationId && subscriptionProductId(it.id) in bought }
                (issue.free || issueProductId(issue.id) in bought || subscribed) && issue.id !in removed
            }
                .map { LibraryItemDto(it, it.id in archived, it.id in bookmarked) }
        }
    }

    override suspend fun setArchived(userId: String, issueIds: List<Int>, archived: Boolean) = server.call {
        marks(userId) { if (archived) this.archived += issueIds else this.archived -= issueIds.toSet() }
    }

    override suspend fun setBookmarked(userId: String, issueIds: List<Int>, bookmarked: Boolean) = server.call {
        marks(userId) { if (bookmarked) this.bookmarked += issueIds else this.bookmarked -= issueIds.toSet() }
    }

    override suspend fun remove(userId: String, issueIds: List<Int>) = server.call {
        marks(userId) { removed += issueIds }
    }

    private fun <T> marks(userId: String, block: Marks.() -> T): T = synchronized(libraries) {
        libraries.getOrPut(userId, ::Marks).block()
    }

    private companion object {
        val libraries = mutableMapOf<String, Marks>()
    }
}
