/*
 * Returns a layout transition that moves and resizes a view to the target frame, or null when
 * nothing changes. Any positive duration makes the config valid.
 */
package animation

import android.view.View
import android.view.animation.Animation

internal class LayoutAnimation : BaseAnimation() {

    override fun isValid(): Boolean {
        return duration > 0L
    }

    override fun createAnimation(
        view: View,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ): Animation? {
        // Positions are truncated before the comparison, so a view.x of 10.7 against a target x of
        // 10 counts as unchanged.
        val xChanged = view.x.toInt() != x || view.y.toInt() != y
        val sizeChanged = view.width != width || view.height != height

        // no animation when view does not change position or size
        return if (!xChanged && !sizeChanged) {
            null
        } else {
            LayoutTransitionAnimation(view, x, y, width, height)
        }
    }
}
