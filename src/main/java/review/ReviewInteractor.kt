/*
 * Counts each requestReview call in the private "review" preferences and opens the app's store
 * page only on the call that brings the count to exactly three. Later calls keep counting but
 * never match again.
 */
package review

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject

/** Asks for a rating in the app store once the reader has opened a few issues. */
class ReviewInteractor @Inject constructor(private val application: Application) {
    fun requestReview() {
        val preferences = application.getSharedPreferences("review", Context.MODE_PRIVATE)
        val reads = preferences.getInt(KEY_READS, 0) + 1
        preferences.edit().putInt(KEY_READS, reads).apply()
        if (reads == READS_BEFORE_REVIEW) {
            val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${application.packageName}"))
            // The store page is started from the application context rather than an activity,
            // which is why FLAG_ACTIVITY_NEW_TASK is needed.
            application.startActivity(store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private companion object {
        const val KEY_READS = "reads"
        const val READS_BEFORE_REVIEW = 3
    }
}
