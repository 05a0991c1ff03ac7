package app.barcode.scanner

import de.dm.meindm.android.R
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

/**
 * A composable that draws a rectangle on the screen.
 *
 * @param rect The rectangle to be drawn.
 * @param modifier Not applied; the canvas always fills the available space.
 */
@Composable
fun RectOverlay(rect: RectF, modifier: Modifier = Modifier) {
    val color = colorResource(R.color.barcode_scanner_focus)
    // Dimension resources are converted to pixels with the current density, as drawing takes
    // pixels.
    val offset = with(LocalDensity.current) { dimensionResource(R.dimen.barcode_scanner_rect_offset).toPx() }
    val strokeWidth = with(LocalDensity.current) { dimensionResource(R.dimen.barcode_scanner_rect_stroke).toPx() }

    // Keyed on the RectF instance, not its contents, so changing that rect in place keeps this
    // drawer.
    val drawer = remember(rect, offset, strokeWidth, color) {
        CanvasRectDrawer(rect = rect, offset = offset, strokeWidth = strokeWidth, color = color)
    }

    Canvas(modifier = Modifier.fillMaxSize(), onDraw = drawer)
}
