package utils

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.audiencemedia.app1928.R

fun Activity.closeKeyBoard(view: View) {
    getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** The app's text for a backend error code, or the backend's own message when the app has none. */
fun Activity.getErrorFromResource(internalError: String, message: String): String? = when (internalError) {
    "400003" -> getString(R.string.authentication_email_taken)
    "403042" -> getString(R.string.authentication_invalid_login)
    "404" -> getString(R.string.authentication_unknown_email)
    else -> message.ifEmpty { null }
}
