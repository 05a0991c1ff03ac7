package app.svgimage

import android.graphics.BitmapFactory
import android.widget.ImageView
import app.coroutines.ApplicationScope
import app.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Loads a remote image into an image view (written from its caller, app/image3/RemoteImageView):
 * fetched and decoded off the main thread, set on the main thread; a failure is logged and leaves
 * the view as it was.
 */
class ImageLoader {
    fun loadImageFromUri(uri: String, view: ImageView) {
        ApplicationScope.launch(Dispatchers.IO) {
            val bitmap = runCatching { URL(uri).openStream().use { BitmapFactory.decodeStream(it) } }
                .onFailure { AppLogger.logError(TAG, "Exception while loading image.", it) }
                .getOrNull() ?: return@launch
            withContext(Dispatchers.Main) { view.setImageBitmap(bitmap) }
        }
    }

    private companion object {
        const val TAG = "ImageLoader"
    }
}
