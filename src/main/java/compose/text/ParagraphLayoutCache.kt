/*
 * Measures one plain string as a paragraph and caches the work, keyed by density and layout
 * direction. measureHeight calls paragraphInput, which calls getParagraphIntrinsics, so density
 * must be assigned first: getParagraphIntrinsics reads density!! and throws NullPointerException
 * while it is null. Intrinsics are rebuilt only when none exist, when the direction differs from
 * the stored one, or when their a() returns true. Assigning a density with a different key, or
 * assigning null, clears the intrinsics, the paragraph and the height memo.
 */
package compose.text

import D1.p_2
import G1.r_2
import G1.s_2
import n0.Y0_2
import compose.text.a_2
import s1.K_2
import s1.n_2
import s1.y_2
import x1.o_2

class ParagraphLayoutCache(
    var text: String,
    var style: K_2,
    var fontFamilyResolver: o_2.a_2,
    var maxLines: Int,
    var softWrap: Boolean,
    var overflow: Int,
    var minLines: Int,
) {
    /**
     * The first assignment only records the value and its key. Later assignments clear the caches
     * only when the key built from density and G0() changes, so reassigning an equal density
     * leaves everything in place.
     */
    var density: G1.d_2? = null
        set(value) {
            val previousDensityKey = lastDensityKey
            val currentDensityKey = if (value != null) a_2.a(value.density, value.G0()) else a_2.a

            when {
                field == null -> {
                    field = value
                    lastDensityKey = currentDensityKey
                }

                value == null || previousDensityKey != currentDensityKey -> {
                    field = value
                    lastDensityKey = currentDensityKey

                    // drop everything measured with the previous density
                    paragraph = null
                    cachedIntrinsics = null
                    layoutDirection = null
                    lastLineCount = -1
                    lastHeight = -1
                    lastLayoutSize = r_2.a(0, 0)
                    lastConstraints = G1.c_2.i(0, 0, 0, 0)
                    dirty = false
                }
            }
        }
    var paragraph: s1.a_2? = null
    private var dirty = false
    var cachedLayout: TextLayoutCache? = null
    private var lastDensityKey = a_2.a
    private var lastConstraints = G1.c_2.i(0, 0, 0, 0)

    // intrinsics cache variables
    var cachedIntrinsics: n_2? = null
    var layoutDirection: s_2? = null
    private var lastLayoutSize = r_2.a(0, 0)
    private var lastLineCount = -1
    private var lastHeight = -1
    fun measureHeight(q: Int, layoutDirection: s_2): Int {
        val maxLines = this.lastLineCount
        // The memo is keyed on q alone, so a repeated q returns the stored height whatever
        // layoutDirection is passed. A value of -1 marks an empty memo.
        if (q == maxLines && maxLines != -1) return this.lastHeight

        val input = paragraphInput(
            constraints = G1.c_2.a(0, q, 0, Integer.MAX_VALUE),
            layoutDirection = layoutDirection
        )
        val roundedHeight = Y0_2.a(
            input.d()
        )
        lastLineCount = q
        lastHeight = roundedHeight
        return roundedHeight
    }

    /**
     * Creates the paragraph for the current properties and given parameters.
     */
     fun paragraphInput(constraints: Long, layoutDirection: s_2): s1.a_2 {

        val intrinsics = getParagraphIntrinsics(layoutDirection)
        val finalConstraints = io.ktor.utils.io.f_2.b(constraints, softWrap, maxLines, intrinsics.c())

        // If softWrap is off and p_2.a(maxLines, 2) holds, this is 1. Otherwise overflow is raised
        // to at least 1, so an overflow of 0 gives 1.
        val lines = if (!softWrap && p_2.a(maxLines, 2)) 1 else overflow.coerceAtLeast(1)
        // The cast holds for intrinsics built by getParagraphIntrinsics, which creates A1.c_2. Any
        // other n_2 placed in the public cachedIntrinsics throws ClassCastException here.
        return s1.a_2(
            intrinsics as A1.c_2,
            lines,
            p_2.a(maxLines, 2),
            finalConstraints
        )
    }

    /**
     * @param layoutDirection the layout direction to be computed with
     */
     fun getParagraphIntrinsics(
        layoutDirection: s_2,
    ): n_2 {
        var i = cachedIntrinsics
        if (i == null || layoutDirection != this.layoutDirection || i.a()) {
            this.layoutDirection = layoutDirection
            val charSequence = text
            val resolveDefaults = U2.d_2.a(style, layoutDirection)
            val d = density!!
            i = A1.c_2(
                charSequence,
                resolveDefaults,
                emptyList<s1.b_2.b_3<y_2>>(),
                emptyList<s1.b_2.b_3<s1.r_2>>(),
                fontFamilyResolver,
                d
            )
        }
        cachedIntrinsics = i
        return i
    }

    override fun toString(): String {
        val p = paragraph
        val pString = if (p != null) "<paragraph>" else "null"
        // The key's high 32 bits and its low 32 bits are each read back as a Float for display.
        val densityString = "InlineDensity(density=" + Float.fromBits((lastDensityKey shr 32).toInt()) +
            ", fontScale=" + Float.fromBits((lastDensityKey and 0xffffffffL).toInt()) + ")"
        return "ParagraphLayoutCache(paragraph=$pString, lastDensity=$densityString)"
    }
}
