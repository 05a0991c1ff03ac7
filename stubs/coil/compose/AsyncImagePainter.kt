// Stand-in for Coil 2's Compose painter (io.coil-kt, not a dependency of this build). It loads the
// request's data at once, on the composing thread: a Bitmap, or a drawable resource id; anything else,
// or a resource that cannot be read, shows the request's error drawable.
package coil.compose

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import coil.request.ImageRequest
import coil.request.SuccessResult

class AsyncImagePainter internal constructor(val state: State) : Painter() {
    sealed class State {
        abstract val painter: Painter?
        data class Success(override val painter: Painter, val result: SuccessResult) : State()
        data class Error(override val painter: Painter?) : State()
    }

    override val intrinsicSize: Size get() = state.painter?.intrinsicSize ?: Size.Unspecified

    override fun DrawScope.onDraw() {
        state.painter?.run { draw(size) }
    }
}

@Composable
fun rememberAsyncImagePainter(model: ImageRequest): AsyncImagePainter {
    val data = model.data
    val state = when {
        data is Bitmap -> remember(data) {
            AsyncImagePainter.State.Success(BitmapPainter(data.asImageBitmap()), SuccessResult(BitmapDrawable(model.context.resources, data), model))
        }
        data is Int && ContextCompat.getDrawable(model.context, data) != null ->
            AsyncImagePainter.State.Success(painterResource(data), SuccessResult(ContextCompat.getDrawable(model.context, data)!!, model))
        else -> AsyncImagePainter.State.Error(if (model.errorResId != 0) painterResource(model.errorResId) else null)
    }
    return remember(state) { AsyncImagePainter(state) }
}
