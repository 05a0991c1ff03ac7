/*
 * Loads an image URI into an ImageView through Glide. Paths ending in ".svg" go through a
 * PictureDrawable request, and everything else goes through a plain Drawable request. Before each
 * load, glideContext makes sure Glide has been initialised with the app's module for the given
 * context, and it records that context in shared companion state. Each SVG request shares one
 * PictureDrawableRequestListener instance, and each other request shares one failure-logging
 * listener.
 */
package app.svgimage

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.widget.ImageView
import app.logging.AppLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import de.dm.meindm.android.glide.DmOkHttpGlideModule

internal class DrawableImageLoader {

    /**
     * Resolved through the DiProperty delegate; its context is what glideContext receives on every
     * load.
     */
    private val applicationContext: ApplicationContextProvider by DiProperty(ApplicationContextProvider::class)

    /** An SVG (by its path's extension) loads as a picture, anything else as a drawable. */
    fun loadImageFromUri(uri: String, view: ImageView) {
        val glide = Glide.with(glideContext(applicationContext.context))
        if (Uri.parse(uri).path.orEmpty().endsWith(".svg", ignoreCase = true)) {
            // as is escaped because it is a Kotlin keyword; it turns the request into one that
            // must end in a PictureDrawable.
            glide.`as`(PictureDrawable::class.java).load(uri).listener(pictureDrawableListener).into(view)
        } else {
            glide.load(uri).listener(drawableListener).into(view)
        }
    }

    /**
     * Both callbacks return false, so Glide still applies its normal handling: it sets the
     * resource or shows any error placeholder.
     */
    private class DrawableRequestListener : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean = false

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Glide may report a failure without an exception, so that case is logged without a
            // throwable.
            if (e == null) {
                AppLogger.logError(TAG, "Unknown exception while loading image.")
            } else {
                AppLogger.logError(TAG, "Exception while loading image.", e)
            }
            return false
        }

    }

    internal companion object {
        private val TAG: String = DrawableImageLoader::class.java.simpleName

        /** The application Glide was set up for with the app's module. */
        private var glideApplication: Context? = null

        /**
         * Sets Glide up with the app's module (options, OkHttp loader, SVG) at the first image of an application,
         * as Glide's generated module would apply it, and returns [context].
         */
        @Synchronized
        private fun glideContext(context: Context): Context {
            // Synchronized on the companion, so concurrent first loads cannot both initialise; the
            // identity check (!==) reinitialises only when a different Context object arrives.
            if (glideApplication !== context) {
                val module = DmOkHttpGlideModule()
                // Options are applied to the builder before init, so they are fixed into the new
                // Glide instance.
                Glide.init(context, GlideBuilder().also { module.applyOptions(context, it) })
                // Components are registered after init on the live instance, in the same order as
                // a generated module: options first, then the registry.
                Glide.get(context).let { module.registerComponents(context, it, it.registry) }
                glideApplication = context
            }
            return context
        }

        /**
         * Holds no state, so one instance serves every SVG request.
         */
        val pictureDrawableListener =
            PictureDrawableRequestListener()

        val drawableListener: RequestListener<Drawable> = DrawableRequestListener()
    }
}
