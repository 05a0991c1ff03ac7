/*
 * Switches the target view's layer type around SVG picture loads: a software layer when a
 * PictureDrawable is ready, and no layer when loading fails. Both callbacks return false so Glide
 * keeps its default behaviour, and both assume the target is a ViewTarget, as into(ImageView)
 * supplies.
 */
package app.svgimage

import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

internal class PictureDrawableRequestListener :
    RequestListener<PictureDrawable> {

    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Any non-view target, or a null one, makes this cast throw.
        val targetView = (target as ViewTarget<*, *>).view

        // Forces software drawing for the view that shows the picture.
        targetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        val targetView = (target as ViewTarget<*, *>).view

        // Resets the layer so that a view reused after an earlier SVG does not keep software
        // rendering.
        targetView.setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }

}
