/*
 * Builds and shows AlertDialogs on the injected activity. Callers pass string resource ids or
 * text, plus click listeners. The label on the negative button comes from the platform's own
 * Cancel or OK string.
 */
package navigation

import android.app.Activity
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject

/** Shows the screen's alert dialogs. */
class DialogNavigator @Inject constructor(private val activity: Activity) {
    fun showConfirmDialog(
        @StringRes messageId: Int,
        @StringRes positiveButtonTextId: Int,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener,
    ) {
        // The message and the positive label are resources; the negative button always reads the
        // platform's Cancel and runs negativeListener.
        AlertDialog.Builder(activity).setMessage(messageId).setPositiveButton(positiveButtonTextId, positiveListener)
            .setNegativeButton(android.R.string.cancel, negativeListener).show()
    }

    fun showMessageDialog(message: String, negativeListener: DialogInterface.OnClickListener) {
        // The dialog's only button sits in the negative slot and carries the platform's OK label.
        AlertDialog.Builder(activity).setMessage(message).setNegativeButton(android.R.string.ok, negativeListener).show()
    }
}
