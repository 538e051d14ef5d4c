/*
 * Gives every item in a RecyclerView the same left and right spacing, taken from a dimension
 * resource and set as a horizontal offset around each item view.
 */
package se.zalterio.vklass.ui.document

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class HorizontalMarginItemDecoration(
    context: Context,
    @DimenRes horizontalMarginInDp: Int
) : RecyclerView.ItemDecoration() {
    /**
     * getDimension returns pixels, and toInt cuts off the fraction, so 10.7 px becomes 10.
     */
    private val horizontalMarginInPx: Int =
        context.resources.getDimension(horizontalMarginInDp).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.right = horizontalMarginInPx
        outRect.left = horizontalMarginInPx
    }
}
