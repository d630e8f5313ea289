/*
 * Small view and activity helpers. The two loading functions forward to the blocking-progress
 * extensions with their defaults, and addLink turns part of a TextView's text into a clickable
 * span.
 */
package extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

fun View.isVisible() = visibility == View.VISIBLE

fun AppCompatActivity.showBlockingLoading() = showBlockingProgress()

fun AppCompatActivity.removeBlockingLoading() = hideBlockingProgress()

/** Makes linkText clickable where it first occurs in the text, keeping the links added before. */
fun TextView.addLink(linkText: String, onClick: () -> Unit) {
    val start = text.indexOf(linkText)
    // Returns early without changing the text or the movement method.
    if (start < 0) return
    // SpannableString copies the current text together with its spans, which is how links added by
    // earlier calls survive.
    text = SpannableString(text).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
    movementMethod = LinkMovementMethod.getInstance()
}
