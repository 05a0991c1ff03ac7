/*
 * A Glide decoder that parses an input stream into an AndroidSVG document and sizes it to the
 * requested target. handles accepts every stream on the path it is registered for. SVG parse
 * errors are rethrown as IOException, which Glide records as a failed decode.
 */
package app.svgimage

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.PreserveAspectRatio
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgStreamDecoder :
    ResourceDecoder<InputStream, SVG> {

    override fun handles(
        source: InputStream,
        options: Options
    ) = true

    @Throws(IOException::class)
    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<SVG> {
        return try {
            // Reads and parses the whole stream before any sizing.
            val svg = SVG.getFromInputStream(source)
            // Sizing an empty document (no root) throws IllegalArgumentException, which the catch
            // below does not wrap.
            // Size the document to the requested dimensions
            svg.setDocumentWidth(
                width.toFloat()
            )
            // width and height are the target size Glide resolved; for example, a 200×100 view
            // yields a 200×100 document.
            svg.setDocumentHeight(
                height.toFloat()
            )

            // Scales the content uniformly to fit and centres it, so a square viewBox in 200×100
            // draws 100×100 with 50 empty on each side.
            svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.LETTERBOX)

            SimpleResource(svg)
        } catch (e: SVGParseException) {
            // Only parse errors are wrapped; other exceptions propagate unchanged.
            throw IOException("Cannot load SVG from stream", e)
        }

    }

}
