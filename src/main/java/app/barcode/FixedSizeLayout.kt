package app.barcode

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal class FixedSizeLayout {
    operator fun invoke(
        layoutScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Constraints pass through unchanged. A child measured at 100×40 reports 40×100 but is
        // placed unrotated at the top-left.
        val placeable = measurable.measure(constraints)
        // Reports the measured size with width and height swapped.
        return layoutScope.layout(width = placeable.height, height = placeable.width) {
            placeable.place(x = 0, y = 0)
        }
    }
}
