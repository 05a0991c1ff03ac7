package app.layout

import android.view.View

object LayoutSpan {
    @JvmStatic
    fun spanSizeForId(id: Int): Int = if (id % 2 != 0) 1 else 2

    // A single span is widened to two for even positions when there is no anchor
    @JvmStatic
    fun spanSizeForPosition(position: Int, anchor: Int): Int {
        val span = if (anchor == -1) 1 else 2
        // With anchor -1, position 4 widens to 2 and position 3 stays 1; other anchors always give
        // 2.
        if (span == 1 && position % 10 != 1 && position % 2 == 0) {
            return 2
        }
        return span
    }

    @JvmStatic
    fun spanSizeForView(view: View): Int = spanSizeForId(view.id)
}
