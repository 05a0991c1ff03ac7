package app.svgimage

import I4.e_2
import I4.f_2
import com.caverock.androidsvg.SVGParseException
import k4.g_2
import k4.i_2
import m4.v_2
import s4.j_2
import java.io.IOException
import java.io.InputStream

class SvgStreamDecoder :
    i_2 {

    /**
     * Every stream is accepted here; a stream that fails to parse is reported by the decode step
     * below.
     */
    override fun a(
        source: InputStream,
        options: g_2
    ) = true

    @Throws(IOException::class)
    override fun b(
        source: InputStream,
        width: Int,
        height: Int,
        options: g_2
    ): v_2 {
        return try {
            val svg = f_2.b(source)
            // A null root throws IllegalArgumentException, which the catch below does not wrap.
            val root = svg.a ?: throw IllegalArgumentException("SVG document is empty")

            // Size the document to the requested dimensions
            root.r = f_2.o_2(
                width.toFloat()
            )
            root.s = f_2.o_2(
                height.toFloat()
            )

            root.n = e_2.d

            j_2(svg)
        } catch (e: SVGParseException) {
            // Parse errors leave as IOException, matching the declared @Throws.
            throw IOException("Cannot load SVG from stream", e)
        }

    }

}
