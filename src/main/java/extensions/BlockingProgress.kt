/*
 * Keeps at most one blocking progress dialog per activity, in a WeakHashMap keyed by the activity.
 * show dismisses any earlier dialog before creating the new one. hide removes the dialog from the
 * map and dismisses it. The file also builds snackbars over the activity's content view and offers
 * extension functions that forward to the object.
 */
package extensions

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import java.util.WeakHashMap

/**
 * A progress dialog that blocks the screen. Cancelling a cancelable one is reported to the
 * activity's fragments that listen for it.
 */
object BlockingProgress {
    /**
     * Entries are added only by show and removed only by hide.
     */
    private val dialogs = WeakHashMap<Activity, Dialog>()

    fun show(activity: Activity, cancelable: Boolean, message: String) {
        // Without this, the older dialog would lose its map entry and could never be dismissed
        // through hide.
        hide(activity)
        // An empty message is passed to setMessage as null.
        dialogs[activity] = AlertDialog.Builder(activity)
            .setView(ProgressBar(activity))
            .setMessage(message.ifEmpty { null })
            .setCancelable(cancelable)
            .setOnCancelListener { dialog ->
                (activity as? AppCompatActivity)?.supportFragmentManager?.fragments
                    ?.filterIsInstance<DialogInterface.OnCancelListener>()
                    ?.forEach { it.onCancel(dialog) }
            }
            .show()
    }

    fun hide(activity: Activity) {
        // remove returns null when no dialog is stored, and the ?. then makes the call do nothing.
        dialogs.remove(activity)?.dismiss()
    }

    /** A snackbar over the activity's content, not shown yet. */
    fun createSnackbar(activity: Activity, message: String, duration: Int): Snackbar? =
        activity.findViewById<View>(android.R.id.content)?.let { Snackbar.make(it, message, duration) }

    fun showSnackbar(activity: Activity, message: String) = createSnackbar(activity, message, Snackbar.LENGTH_LONG)
}

fun Activity.showSnackbar(message: String, duration: Int = Snackbar.LENGTH_LONG) = BlockingProgress.createSnackbar(this, message, duration)

/**
 * Passes no message text; with the default false, setCancelable keeps the dialog from being
 * dismissed by back or by a touch outside it.
 */
fun AppCompatActivity.showBlockingProgress(cancelable: Boolean = false) = BlockingProgress.show(this, cancelable, "")

fun AppCompatActivity.hideBlockingProgress() = BlockingProgress.hide(this)
