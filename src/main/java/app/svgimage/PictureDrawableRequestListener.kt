package app.svgimage

import C4.g_2
import D4.e_2
import D4.h_2
import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.load.engine.GlideException
import k4.a_2

internal class PictureDrawableRequestListener :
    g_2<PictureDrawable> {

    override fun a(
        resource: PictureDrawable,
        model: Any,
        target: h_2,
        dataSource: a_2
    ) {
        // The cast is unconditional; any other target type makes it throw.
        val targetView = (target as e_2).a

        // PictureDrawable content is drawn on a software layer; the failure path restores
        // LAYER_TYPE_NONE.
        targetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun b(
        e: GlideException?,
        target: h_2
    ) {
        val targetView = (target as e_2).a

        targetView.setLayerType(View.LAYER_TYPE_NONE, null)
    }

}
