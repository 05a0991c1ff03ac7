package app.image3

import androidx.appcompat.widget.AppCompatImageView
import app.config.dm.DiProperty
import app.svgimage.DrawableImageLoader
import com.facebook.react.uimanager.ThemedReactContext

/**
 * Each call hands the URI and this view to the injected DrawableImageLoader; the view keeps no URI state
 * of its own.
 */
class RemoteImageView(context: ThemedReactContext) : AppCompatImageView(context, null, 0) {

    private val imageLoader by DiProperty<DrawableImageLoader>()

    fun setUri(uri: String) {
        imageLoader.loadImageFromUri(uri, this)
    }
}
