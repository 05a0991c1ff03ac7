/*
 * Draws a rounded-rectangle outline around a RectF, packaged as a DrawScope function so it can be
 * passed directly to Canvas as onDraw.
 */
package app.barcode.scanner

import android.graphics.RectF
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class CanvasRectDrawer(
    private val rect: RectF,
    private val offset: Float,
    private val strokeWidth: Float,
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The RectF is read at draw time, so changes made to it in place are picked up on the next
        // draw. offset sets both corner radii.
        drawScope.drawRoundRect(
            topLeft = Offset(rect.left, rect.top),
            size = Size(rect.width(), rect.height()),
            cornerRadius = CornerRadius(offset, offset),
            color = color,
            style = Stroke(
                width = strokeWidth
            ),
            alpha = 0.75f
        )
    }
}
