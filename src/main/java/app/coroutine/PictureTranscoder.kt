/*
 * Turns a decoded SVG held by a Glide resource into a PictureDrawable resource, and gives
 * dispatchers a builder for scopes whose launched coroutines fail independently of each other.
 */
package app.coroutine

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineDispatcher.asCoroutineScope(): CoroutineScope {
    // SupervisorJob keeps one failed launch from cancelling the scope, and each call builds a
    // fresh scope that nothing here cancels later.
    return CoroutineScope(SupervisorJob() + this)
}

internal class PictureTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(
        toTranscode: Resource<SVG>,
        options: Options
    ): Resource<PictureDrawable>? {
        val svg: SVG = toTranscode.get()
        // Sized from the root element's width, height and viewBox, or 512x512 when none of them apply
        val picture = svg.renderToPicture()
        val drawable = PictureDrawable(picture)
        return SimpleResource(drawable)
    }

}
