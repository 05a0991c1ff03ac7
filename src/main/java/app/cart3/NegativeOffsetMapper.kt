/*
 * Turns the anchored-drag offset into a horizontal IntOffset with the sign flipped; for example,
 * an offset of 12.6 becomes x = -13, y = 0.
 */
package app.cart3

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class NegativeOffsetMapper(private val density: AnchoredDraggableState<*>) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(-this.density.offset.roundToInt(), 0)
}
