// Stand-in for Coil 2's image request (io.coil-kt, not a dependency of this build): what to show
// (data), its placeholder and error drawables and the transition into it.
package coil.request

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import coil.transition.Transition

class ImageRequest private constructor(
    val context: Context,
    val data: Any?,
    @DrawableRes val placeholderResId: Int,
    @DrawableRes val errorResId: Int,
    val transitionFactory: Transition.Factory?,
) {
    class Builder(private val context: Context) {
        private var data: Any? = null
        private var placeholderResId = 0
        private var errorResId = 0
        private var transitionFactory: Transition.Factory? = null

        fun data(data: Any?) = apply { this.data = data }
        fun placeholder(@DrawableRes drawableResId: Int) = apply { placeholderResId = drawableResId }
        fun error(@DrawableRes drawableResId: Int) = apply { errorResId = drawableResId }
        fun transitionFactory(factory: Transition.Factory) = apply { transitionFactory = factory }
        fun build() = ImageRequest(context, data, placeholderResId, errorResId, transitionFactory)
    }
}

/** A request's loaded image. */
class SuccessResult(val drawable: Drawable, val request: ImageRequest)
