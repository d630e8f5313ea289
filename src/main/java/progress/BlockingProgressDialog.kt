/*
 * Extension functions usable on any Activity, not only AppCompatActivity; both forward to
 * BlockingProgress, with an empty message.
 */
package progress

import android.app.Activity
import extensions.BlockingProgress

fun Activity.showBlockingProgressDialog(cancelable: Boolean) = BlockingProgress.show(this, cancelable, "")

fun Activity.hideBlockingProgressDialog() = BlockingProgress.hide(this)
