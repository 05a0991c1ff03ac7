/*
 * Supplies a fixed content transform where incoming content fades in over 150 ms and outgoing
 * content fades out over 90 ms, both starting at once, whatever the scope's states are.
 */
package app.barcode

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

internal class AnimatedContentTransform : (AnimatedContentTransitionScope<Any?>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Any?>): ContentTransform {
        val enter = fadeIn(animationSpec = tween(durationMillis = 150, delayMillis = 0))
        val exit = fadeOut(animationSpec = tween(durationMillis = 90, delayMillis = 0))
        return ContentTransform(enter, exit)
    }
}
