/*
 * Builds the content transform for animated content switches: a fade-in of the new content paired
 * with a fade-out of the old, each timed by its own tween.
 */
package app.savings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

class AnimatedContentTransition :
    Function1<AnimatedContentTransitionScope<*>, ContentTransform> {
    override fun invoke(p1: AnimatedContentTransitionScope<*>): ContentTransform {
        // The 90 ms start delay equals the exit duration, so new content begins fading in only
        // once the old content has fully faded out.
        val enterSpring = tween<Float>(durationMillis = 220, delayMillis = 90)
        val exitTween = tween<Float>(durationMillis = 90)
        return ContentTransform(
            targetContentEnter = fadeIn(animationSpec = enterSpring),
            initialContentExit = fadeOut(animationSpec = exitTween),
        )
    }
}
