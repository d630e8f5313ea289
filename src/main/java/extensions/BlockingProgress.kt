package extensions

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.util.WeakHashMap

/**
 * A progress dialog that blocks the screen. Cancelling a cancelable one is reported to the
 * activity's fragments that listen for it.
 */
object BlockingProgress {
    private val dialogs = WeakHashMap<Activity, Dialog>()

    fun show(activity: Activity, cancelable: Boolean, message: String) {
        hide(activity)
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
        dialogs.remove(activity)?.dismiss()
    }
}

fun AppCompatActivity.showBlockingProgress(cancelable: Boolean = false) = BlockingProgress.show(this, cancelable, "")

fun AppCompatActivity.hideBlockingProgress() = BlockingProgress.hide(this)
