/*
 * Measures sample text with a fixed style, direction, density and font resolver, and turns the
 * results into a minimum height for a requested line count. Both metrics are measured together on
 * the first getLineBounds call and kept afterwards. Factory.obtain returns the given instance, or
 * the one in the shared companion field, when its fields match. Otherwise it builds a new instance
 * and stores it there.
 */
package compose.text

import G1.s_2
import s1.K_2
import x1.o_2

class TextLayoutCache(
    val layoutDirection: s_2,
    val style: K_2,
    val density: G1.e_2,
    val fontFamilyResolver: o_2.a_2,
) {
    companion object {
        @JvmField
        var cachedInstance: TextLayoutCache? = null
    }

    // Store the resolved style to avoid repeatedly resolving for measurement
    private val resolvedStyle = U2.d_2.a(style, layoutDirection)

    // Measured on first use, NaN until then
    var firstBaseline = Float.NaN

    var lineStep = Float.NaN

    /**
     * Returns [constraints] with a minimum height that fits [lineIndex] lines,
     * capped by the maximum height of [constraints].
     */
    fun getLineBounds(lineIndex: Int, constraints: Long): Long {
        var lineStep = lineStep
        var firstBaseline = firstBaseline
        if (lineStep.isNaN() || firstBaseline.isNaN()) {
            // lineStep is the height of one line, firstBaseline the height each further line adds
            lineStep = s1.o_2.a(q0.c_2.a, resolvedStyle, G1.c_2.b(0, 0, 15), density, fontFamilyResolver, null, 1, 96).d()
            val secondResult = s1.o_2.a(q0.c_2.b, resolvedStyle, G1.c_2.b(0, 0, 15), density, fontFamilyResolver, null, 2, 96)
            // This is the two-line height minus the one-line height: if one line measures 20 and
            // two lines measure 44, this is 24.
            firstBaseline = secondResult.d() - lineStep
            this.lineStep = lineStep
            this.firstBaseline = firstBaseline
        }

        val effectiveFirstBaseline = firstBaseline
        val end = if (lineIndex != 1) {
            // For lineIndex 3 with the numbers above, this is round(24 × 2 + 20) = 68, then
            // clamped between 0 and G1.b_2.g(constraints). A lineIndex of 1 keeps
            // G1.b_2.i(constraints) instead.
            Math.round(effectiveFirstBaseline * (lineIndex - 1) + lineStep)
                .coerceAtLeast(0).coerceAtMost(G1.b_2.g(constraints))
        } else {
            G1.b_2.i(constraints)
        }

        return G1.c_2.a(
            G1.b_2.j(constraints),
            G1.b_2.h(constraints),
            end,
            G1.b_2.g(constraints)
        )
    }

    object Factory {
        @JvmStatic
        fun obtain(
            other: TextLayoutCache?,
            layoutDirection: s_2,
            style: K_2,
            density: G1.d_2,
            fontFamilyResolver: o_2.a_2
        ): TextLayoutCache {
            // Only density.density is compared, not G0(), and the resolver must be the same
            // object, not merely equal.
            if (other != null &&
                layoutDirection == other.layoutDirection &&
                style == other.style &&
                density.density == other.density.density &&
                fontFamilyResolver === other.fontFamilyResolver
            ) return other

            cachedInstance?.let {
                if (layoutDirection == it.layoutDirection &&
                    style == it.style &&
                    density.density == it.density.density &&
                    fontFamilyResolver === it.fontFamilyResolver
                ) return it
            }

            return TextLayoutCache(
                layoutDirection = layoutDirection,
                style = U2.d_2.a(style, layoutDirection),
                density = G1.e_2(density.density, density.G0()),
                fontFamilyResolver = fontFamilyResolver
            ).also {
                // The companion field holds only the most recently built instance, replacing any
                // earlier one.
                cachedInstance = it
            }
        }
    }
}
