/*
 * Builds the show or hide animation for a view from the configured property: a fade, or a scale
 * along X, Y or both. isShown() picks the direction. When it is true, each animation runs from the
 * current or full value down to 0; otherwise it runs from 0 up.
 */
package animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.facebook.react.uimanager.IllegalViewOperationException

internal abstract class ScaleFadeAnimation : BaseAnimation() {

    internal abstract fun isShown(): Boolean

    override fun isValid(): Boolean {
        // Without a property, createAnimation would throw, so such a config is treated as invalid.
        return duration > 0L && property != null
    }

    override fun createAnimation(
        view: View,
        x: Int,
        y: Int,
        width: Int,
        height: Int
    ): Animation {
        // Property is read once into a local, so the same value is both null-checked and matched.
        val safeProperty = property
        val safePropertyValue = safeProperty
            ?: throw IllegalViewOperationException("Missing animated property from animation config")

        return when (safePropertyValue) {
            // With an alpha of 0.8, a true isShown() fades from 0.8 to 0 and a false one fades
            // from 0 to 0.8.
            ScaleFade.FADE -> FadeAnimation(
                view,
                if (isShown()) view.alpha else 0f,
                if (!isShown()) view.alpha else 0f
            )
            // Pivots at the horizontal centre; the Y pivot has no effect because the Y scale stays
            // at 1.
            ScaleFade.SCALE_X -> ScaleAnimation(
                if (isShown()) 1f else 0f,
                if (isShown()) 0f else 1f,
                1f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0f
            )
            ScaleFade.SCALE_Y -> ScaleAnimation(
                1f,
                1f,
                if (isShown()) 1f else 0f,
                if (isShown()) 0f else 1f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            ScaleFade.SCALE_XY -> ScaleAnimation(
                if (isShown()) 1f else 0f,
                if (isShown()) 0f else 1f,
                if (isShown()) 1f else 0f,
                if (isShown()) 0f else 1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            else -> throw IllegalViewOperationException("Missing animation for property : $safePropertyValue")
        }
    }
}
