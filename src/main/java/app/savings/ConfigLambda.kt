/*
 * A function object whose behaviour depends on mode. Mode 0 returns a fade transition for content
 * changes. Any other mode sets a navigation argument's type and returns Unit.
 */
package app.savings

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavArgumentBuilder
import kotlin.Unit

class ConfigLambda(val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                // New content fades in over 220 ms but starts only after a 90 ms delay, which is
                // when the 90 ms fade-out ends, so the two fades never overlap.
                val primaryAnim = fadeIn(
                    tween(
                        durationMillis = 220,
                        delayMillis = 90
                    )
                )
                val secondaryAnim = fadeOut(
                    tween(
                        durationMillis = 90
                    )
                )
                ContentTransform(primaryAnim, secondaryAnim)
            }
            else -> {
                // Throws ClassCastException if input is not a NavArgumentBuilder, including when
                // it is null.
                val argument = input as NavArgumentBuilder

                // Set the navigation type of the argument
                argument.type = Y2.d0_2.o
                Unit
            }
        }
    }
}
