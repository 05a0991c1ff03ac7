/*
 * Implements the draw-scope function type, so an instance can be passed wherever a canvas drawing
 * lambda is expected; each call paints one pie-shaped arc in the background colour.
 */
package app.savings

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import theme.AppColors

/** Draws a filled upper half-circle, 120 px wide, whose centre lies on the left edge. */
class ArcCanvasDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Sweeping -180 degrees from 0 runs counter-clockwise over the top; the bounding box
        // starts at x = -60, y = 0, so the flat edge lies at y = 60.
        drawScope.drawArc(
            color = AppColors.background,
            startAngle = 0f,
            sweepAngle = -180f,
            useCenter = true,
            topLeft = Offset(
                x = -(120f / 2),
                y = with(drawScope) { 0.dp.toPx() }
            ),
            size = Size(
                width = 120f,
                height = 120f
            )
        )
    }
}
