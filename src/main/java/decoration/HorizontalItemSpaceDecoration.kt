/*
 * Converts a dimension resource to pixels once, at construction; RecyclerView then calls
 * getItemOffsets for each child to get its margins.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Leaves the given space after every item but the last of a horizontal list. */
class HorizontalItemSpaceDecoration(context: Context, @DimenRes spaceRes: Int) : RecyclerView.ItemDecoration() {
    private val space = context.resources.getDimensionPixelSize(spaceRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION, which a view being removed can report, gets no space. With no adapter the
        // count is taken as 0, so no item is spaced. For example, with 5 items, positions 0 to 3
        // get the space and 4 does not.
        if (position != RecyclerView.NO_POSITION && position < (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.right = space
        }
    }
}
