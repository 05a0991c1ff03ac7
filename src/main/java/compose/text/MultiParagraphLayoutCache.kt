package compose.text

import D1.p_2
import G1.s_2
import n0.Y0_2
import compose.text.a_2
import s1.E_2
import s1.G_2
import s1.K_2
import s1.r_2
import x1.o_2

class MultiParagraphLayoutCache(
    var paragraphStyle: s1.b_2,
    var style: K_2,
    var fontFamilyResolver: o_2.a_2,
    var maxLines: Int,
    var softWrap: Boolean,
    var overflow: Int,
    var minLines: Int,
    var placeholders: List<s1.b_2.b_3<r_2>>?,
) {
    // --- Core Options ---

    /**
     * Density used for layout; changed through [setDensity], which drops the cached
     * results when it differs.
     */
    @JvmField
    var density: G1.d_2? = null

    /**
     * Packed from density and G0 through a_2.a so that equal values keep the caches even when the
     * density object differs. A null density maps to the same key as this starting value.
     */
    private var lastDensityKey = a_2.a

    // --- Cached Objects ---

    var paragraphIntrinsics: s1.j_2? = null

    var layoutDirection: s_2? = null

    private var textIntrinsics: G_2? = null

    var cachedLayout: TextLayoutCache? = null

    // Optimization state
    private var lastWidth = -1
    /**
     * Memo for measureHeight: lastWidth holds the rounded height for lastLineCount; -1 in both
     * means nothing is cached.
     */
    private var lastLineCount = -1

    fun measureHeight(o: Int, layoutDirection: s_2): Int {
        // The memo key is o alone; a call with the same o but another layoutDirection returns the
        // stored value.
        if (o == lastLineCount && lastLineCount != -1) return lastWidth

        val input = layoutInput(G1.c_2.a(0, o, 0, Int.MAX_VALUE), layoutDirection)

        val height = input.e
        val roundedHeight = Y0_2.a(height)
        lastLineCount = o
        lastWidth = roundedHeight
        return roundedHeight
    }

    /**
     * Lays out the paragraph within [constraints].
     */
    fun layoutInput(constraints: Long, layoutDirection: s_2): s1.i_2 {
        val intrinsics = getParagraphIntrinsics(layoutDirection)
        val finalConstraints = io.ktor.utils.io.f_2.b(constraints, softWrap, maxLines, intrinsics.c())
        // One line when softWrap is off and p_2.a(maxLines, 2) holds; otherwise overflow, raised
        // to at least 1, so an overflow of 0 gives 1.
        val lines = if (!softWrap && p_2.a(maxLines, 2)) 1 else overflow.coerceAtLeast(1)
        return s1.i_2(intrinsics, finalConstraints, lines, p_2.a(maxLines, 2))
    }

    /**
     * Applies [k] as the density and invalidates the cache if it changed.
     */
    fun setDensity(k: G1.d_2?) {
        val currentDensityKey = if (k != null) {
            a_2.a(k.density, k.G0())
        } else {
            a_2.a
        }

        when {
            // While no density is set, the new one is stored without clearing anything.
            density == null -> {
                density = k
                lastDensityKey = currentDensityKey
            }

            // Setting null, or a density with a different key, drops the intrinsics and the height
            // memo. The same key keeps every cache and the old density object.
            k == null || lastDensityKey != currentDensityKey -> {
                density = k
                lastDensityKey = currentDensityKey

                paragraphIntrinsics = null
                textIntrinsics = null
                lastLineCount = -1
                lastWidth = -1
            }
        }
    }

    /**
     * @param layoutDirection the layout direction to resolve the text style
     * @return the paragraph intrinsics, recreated when missing, stale or for another layout direction.
     */
     fun getParagraphIntrinsics(
        layoutDirection: s_2,
    ): s1.j_2 {
        var i = paragraphIntrinsics
        if (i == null || layoutDirection != this.layoutDirection || i.a()) {
            this.layoutDirection = layoutDirection
            val str = paragraphStyle
            val resolveDefaults = U2.d_2.a(style, layoutDirection)
            // Throws NullPointerException if no non-null density has been set before the first
            // layout.
            val d = density!!
            i = s1.j_2(
                str,
                resolveDefaults,
                placeholders ?: emptyList(),
                d,
                fontFamilyResolver
            )
        }
        // Stored even when reused, so later calls compare against the direction just used.
        this.paragraphIntrinsics = i
        return i
    }

    /**
     * Creates the layout result for the measured [styleCache] within [bounds].
     *
     * @param layoutDirection the layout direction for the passed bounds.
     * @param bounds the available space to layout.
     * @param styleCache the measured paragraph.
     */
     fun createTextLayout(
        layoutDirection: s_2,
        bounds: Long,
        styleCache: s1.i_2,
    ): G_2 {
        val intrinsics = styleCache.a
        // Example: intrinsics.c() of 120 and styleCache.d of 90 give 90.
        val minHeight = Math.min(intrinsics.c(), styleCache.d)

        val multiParagraph = E_2(
            paragraphStyle,
            style,
            placeholders ?: emptyList(),
            overflow,
            softWrap,
            maxLines,
            density!!,
            layoutDirection,
            fontFamilyResolver,
            bounds
        )
        // The heights are rounded before they are combined with bounds, so fractional heights
        // never reach the constraints.
        val constraints = G1.c_2.e(bounds, G1.r_2.a(
            Y0_2.a(minHeight),
            Y0_2.a(styleCache.e)
        ))

        return G_2(
            multiParagraph,
            styleCache,
            constraints
        )
    }
}
