/*
 * Draws white corner brackets around a rectangle on a canvas that fills its space.
 * drawCornerBrackets wraps a CornerDrawer as the draw lambda, and that drawer strokes each corner
 * through drawCornerPath.
 */
package app.barcode.scanner

import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * The default bracket arm is 30% of the rect height, so a 100-high rect gives arms of 30. remember
 * rebuilds the drawer only when rect or cornerLength change.
 */
@Composable
fun drawCornerBrackets(
    rect: RectF,
    modifier: Modifier = Modifier,
    cornerLength: Float = rect.height() * 0.3f,
) = Canvas(
    modifier = modifier then Modifier.fillMaxSize(),
    onDraw = remember(rect, cornerLength) { CornerDrawer(rect, cornerLength) },
)

/**
 * Strokes an open two-segment path through three points given as x,y pairs. The line is 7 dp wide,
 * converted to pixels for the current density.
 */
internal fun DrawScope.drawCornerPath(
    one: Float,
    two: Float,
    three: Float,
    four: Float,
    five: Float,
    six: Float,
) = drawPath(
    path = Path().apply {
        moveTo(one, two)
        lineTo(three, four)
        lineTo(five, six)
    },
    color = Color.White,
    style = Stroke(width = 7f.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
)
