package app.barcode.scanner

import R0.C0_2
import androidx.compose.ui.graphics.painter.BitmapPainter
import b0.G_2
import d0.f0_2
import kotlin.jvm.functions.Function3
import y0.B1_2

/**
 * Animated content of the hint: a box filling the available space, with hintImage drawn inside it.
 */
class AnimatedHintContent(@JvmField val hintImage: C0_2) : Function3<G_2, y0.k, Int, Unit> {

    override fun invoke(animatedVisibilityScope: G_2, composer: y0.k, changed: Int) {
        val modifierCompanion = K0.k.a_2.a
        val fillModifier = androidx.compose.foundation.layout.f_2.c
        val measurePolicy = h0.f_2.e(K0.c_2.a_2.a, false)
        val compositeKeyHash = composer.D()
        val localMap = composer.z()
        val materializedModifier = K0.j_2.c(fillModifier, composer)
        val nodeFactory = j1.g_2.a_2.b_4
        // A node can only be emitted when an applier is present; otherwise this throws.
        if (composer.u() == null) {
            y0.i_2.a()
            throw NullPointerException()
        }
        composer.s()
        // On first insertion a new node is created; on later passes the existing node is reused.
        if (composer.m()) {
            composer.v(nodeFactory)
        } else {
            composer.A()
        }
        B1_2.a(measurePolicy, j1.g_2.a_2.f, composer)
        B1_2.a(localMap, j1.g_2.a_2.e_4, composer)
        val setCompositeKeyHash = j1.g_2.a_2.g
        // The key hash is written only on insertion or when it differs from the stored one.
        if (composer.m() || composer.f() != compositeKeyHash) {
            a5.i_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        B1_2.a(materializedModifier, j1.g_2.a_2.d_4, composer)

        val contentDescription = X8.d_2.d(composer, 2132083369)
        val alignment = K0.c_2.a_2.e
        val contentScale = h1.j_2.a_2.a
        val image = hintImage
        val imageChanged = composer.I(image)
        var painter = composer.f()
        // The painter is rebuilt only when the image instance changes.
        if (imageChanged || painter === y0.k.a_2.a) {
            painter = W0.a_2.a(image, 1)
            composer.C(painter)
        }
        f0_2.a(
            painter as BitmapPainter, contentDescription, modifierCompanion, alignment, contentScale,
            1.0f, null, composer, 0, 0
        )
        composer.H()
    }
}
