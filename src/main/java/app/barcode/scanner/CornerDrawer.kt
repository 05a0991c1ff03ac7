/*
 * Paints one bracket per corner of a fixed rectangle. Each path starts cornerLength away along a
 * vertical edge, goes to the corner, then runs cornerLength along the horizontal edge.
 */
package app.barcode.scanner

import android.graphics.RectF
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class CornerDrawer(
    private val rect: RectF,
    private val cornerLength: Float,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) = scope.run {
        rect.run {
            val cornerLength = cornerLength

            drawCornerPath(
                left, top + cornerLength,
                left, top,
                left + cornerLength, top,
            )

            // On the right side the horizontal arm runs leftward, so right 200 with length 30 ends
            // at x 170.
            drawCornerPath(
                right, top + cornerLength,
                right, top,
                right - cornerLength, top,
            )

            // Bottom corners start at bottom minus cornerLength because y grows downward.
            drawCornerPath(
                left, bottom - cornerLength,
                left, bottom,
                left + cornerLength, bottom,
            )

            drawCornerPath(
                right, bottom - cornerLength,
                right, bottom,
                right - cornerLength, bottom,
            )
        }
    }
}
