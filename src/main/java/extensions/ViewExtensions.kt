package extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

private const val GHOST_ALPHA = 0.3f

fun View.show() {
    visibility = View.VISIBLE
    alpha = 1f
}

fun View.hide() {
    visibility = View.GONE
}

/** Shows the list dimmed, as a placeholder, until its content is loaded. */
fun RecyclerView.showGhost() {
    visibility = View.VISIBLE
    alpha = GHOST_ALPHA
}
