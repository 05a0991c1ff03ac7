/*
 * A measure policy that hands measuring to helper.f and placement to helper.e. Reading widthState
 * and heightState inside measure makes the layout run again whenever either state changes.
 */
package app.cart3

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.runtime.MutableState

class SwipeMeasurePolicy(
    private val widthState: MutableState<Int>,
    private val helper: M1.v_2,
    private val constraintSet: M1.n_2,
    private val heightState: MutableState<Int>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        list: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        widthState.value
        val currentDirection = layoutDirection
        val state = helper.f(constraints, currentDirection, constraintSet, list)
        heightState.value
        // The Long holds the width in its high 32 bits and the height in its low 32; for example,
        // 0x000000C800000064 gives 200 by 100.
        return layout(
            (state shr 32).toInt(),
            (state and 0xFFFFFFFFL).toInt()
        ) {
            helper.e(this, list)
        }
    }
}
