package cardscreen

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState

import androidx.compose.animation.core.RepeatableSpec
import androidx.compose.animation.core.LinearOutSlowInEasing

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/**
 * Turns the card (degrees) in order: the intro's wiggle, then back upright
 *
 */
suspend fun animateCardAlpha(
    alpha: MutableFloatState
) {
    // Each animate suspends until it ends, so the steps run in order after a 1 s wait; the last
    // step snaps to 0, leaving the card upright
    delay(1.seconds)
    animate(
        initialValue = -1.5F,
        targetValue = 1.5F,
        animationSpec = RepeatableSpec(3, tween(durationMillis = 166, easing = LinearOutSlowInEasing), RepeatMode.Reverse, StartOffset(0)),
    ) { value, _ ->
        alpha.floatValue = value
    }
    animate(
        initialValue = 1.5F,
        targetValue = 0.4F,
        animationSpec = tween(durationMillis = 166),
    ) { value, _ ->
        alpha.floatValue = value
    }
    animate(
        initialValue = 0.4F,
        targetValue = 0.0F,
        animationSpec = snap(),
    ) { value, _ ->
        alpha.floatValue = value
    }
}
