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
        // Constraints pass through unchanged. A child measured at 100×40 reports 40×100 and is
        // placed at x = -30, y = 30, so its centre lands on the slot's centre for a 90° rotation.
        val placeable = measurable.measure(constraints)
        // Reports the measured size with width and height swapped.
        return layoutScope.layout(width = placeable.height, height = placeable.width) {
            placeable.place(
                x = -(placeable.width / 2 - placeable.height / 2),
                y = -(placeable.height / 2 - placeable.width / 2),
            )
        }
    }
}
