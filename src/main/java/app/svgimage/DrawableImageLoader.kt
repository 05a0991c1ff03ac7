package app.svgimage

import C4.g_2
import D4.h_2
import android.graphics.drawable.Drawable
import app.logging.AppLogger
import com.bumptech.glide.load.engine.GlideException
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import k4.a_2

/**
 * Holds shared request listeners; neither listener keeps per-request state, so one instance of
 * each serves every request.
 */
internal class DrawableImageLoader {

    private val applicationContext: ApplicationContextProvider by DiProperty(ApplicationContextProvider::class)

    private class DrawableRequestListener : g_2<Drawable> {
        override fun a(
            resource: Drawable,
            model: Any,
            target: h_2,
            dataSource: a_2
        ) {
        }

        override fun b(
            e: GlideException?,
            target: h_2
        ) {
            // A missing exception is still logged, with a generic message, so failures without a
            // cause are not silently dropped.
            if (e == null) {
                AppLogger.logError(TAG, "Unknown exception while loading image.")
            } else {
                AppLogger.logError(TAG, "Exception while loading image.", e)
            }
        }

    }

    internal companion object {
        private val TAG: String = DrawableImageLoader::class.java.simpleName

        val pictureDrawableListener =
            PictureDrawableRequestListener()

        val drawableListener = DrawableRequestListener()
    }
}
