package app.barcode

import R0.O0_2
import androidx.compose.foundation.BorderModifierNodeElement
import button.AppButton
import k1.d1_2
import strings.Strings
import v0.P0_2
import y0.B1_2

/**
 * Lays out one box holding an icon button that calls showCancelZalmeLiaAlertDialog and an app button
 * that calls onCheckoutButtonClick. The checkout button is enabled only while checkoutEnabled is
 * true.
 */
fun showCancelZalmeLiaDialog(
    showCancelZalmeLiaAlertDialog: () -> Unit,
    onCheckoutButtonClick: () -> Unit,
    checkoutEnabled: Boolean,
    modifier: K0.k.a_2,
    composer: y0.k,
    changed: Int,
) {
    // Icon content of the cancel button
    val alertContent: (y0.k, Int) -> Unit = { contentComposer, contentChanged ->
        if ((contentChanged and 3) == 2 && contentComposer.t()) {
            contentComposer.x()
        } else {
            val baseModifier = K0.k.a_2.a
            val backgroundColor = R0.n0_2.b(R0.n0_2.c, 0.7F)
            val shape = m0.f_2.a
            val backgroundModifier = androidx.compose.foundation.a_2.a(baseModifier, backgroundColor, shape)
            val borderWidth = o1.e_2.a(contentComposer, 2131165271)
            val colorsLocal = v0.w0_2.a_5
            val borderColor = (contentComposer.r(colorsLocal) as v0.v0_2).a
            val borderBrush = R0.b1_2(borderColor)
            val borderedModifier = backgroundModifier.e(BorderModifierNodeElement(borderWidth, borderBrush, shape))
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val boxModifier = boxScope.d(borderedModifier)
            val measurePolicy = h0.f_2.e(K0.c_2.a_2.a, false)
            val compositeKeyHash = contentComposer.D()
            val localMap = contentComposer.z()
            val materializedModifier = K0.j_2.c(boxModifier, contentComposer)
            val nodeFactory = j1.g_2.a_2.b_4
            // A null result ends composition with an exception before any node is started.
            if (contentComposer.u() == null) {
                y0.i_2.a()
                throw NullPointerException()
            }
            contentComposer.s()
            // A node is created only while inserting. On recomposition the existing node is
            // reused.
            if (contentComposer.m()) {
                contentComposer.v(nodeFactory)
            } else {
                contentComposer.A()
            }
            B1_2.a(measurePolicy, j1.g_2.a_2.f, contentComposer)
            B1_2.a(localMap, j1.g_2.a_2.e_4, contentComposer)
            val setCompositeKeyHash = j1.g_2.a_2.g
            // The key hash is written on insertion, or when it differs from the stored one, so
            // unchanged nodes are not rewritten.
            if (contentComposer.m() || contentComposer.f() != compositeKeyHash) {
                a5.i_2.a(compositeKeyHash, contentComposer, compositeKeyHash, setCompositeKeyHash)
            }
            B1_2.a(materializedModifier, j1.g_2.a_2.d_4, contentComposer)
            val painter = o1.d_2.a(2131230973, contentComposer, 0)
            val iconTint = (contentComposer.r(colorsLocal) as v0.v0_2).a
            val iconModifier = boxScope.b(androidx.compose.foundation.layout.f_2.i(baseModifier, 18f), K0.c_2.a_2.e)
            P0_2.a(painter, Strings.stringResource(contentComposer, 2132083070), iconModifier, iconTint, contentComposer, 0, 0)
            contentComposer.H()
        }
    }
    val restartComposer = composer.p(1945136167)
    // Each parameter adds two bits: the higher one when it changed (4, 32, 256) and the lower one
    // when it did not (2, 16, 128). 0xc00 sets both bits of the modifier slot.
    val dirty = changed or (if (restartComposer.l(showCancelZalmeLiaAlertDialog)) 4 else 2) or
        (if (restartComposer.l(onCheckoutButtonClick)) 32 else 16) or
        (if (restartComposer.c(checkoutEnabled)) 256 else 128) or 0xc00
    val rootModifier: K0.k.a_2
    // The body is skipped only when the masked bits equal 0x492. A changed checkoutEnabled sets
    // 256 instead of 128, so bit 7 is clear and the body runs again.
    if ((dirty and 0x493) == 1170 && restartComposer.t()) {
        restartComposer.x()
        // When skipped, the caller's modifier is kept so the restart lambda passes it on.
        rootModifier = modifier
    } else {
        rootModifier = K0.k.a_2.a
        val horizontalPadding = o1.e_2.a(restartComposer, 2131166021)
        val containerModifier = androidx.compose.foundation.layout.e_2.i(K0.j_2.a(androidx.compose.foundation.layout.f_2.o(androidx.compose.foundation.layout.f_2.c(androidx.compose.foundation.a_2.a(rootModifier, R0.n0_2.g, O0_2.a), 1.0F), null, 3), d1_2.a_5, h0.p0_2(3)), horizontalPadding, 0.0F, horizontalPadding, 0.0F, 10)
        val measurePolicy = h0.f_2.e(K0.c_2.a_2.a, false)
        val compositeKeyHash = restartComposer.P
        val localMap = restartComposer.P()
        val materializedModifier = K0.j_2.c(containerModifier, restartComposer)
        val nodeFactory = j1.g_2.a_2.b_4
        restartComposer.s()
        if (restartComposer.O) {
            restartComposer.v(nodeFactory)
        } else {
            restartComposer.A()
        }
        B1_2.a(measurePolicy, j1.g_2.a_2.f, restartComposer)
        B1_2.a(localMap, j1.g_2.a_2.e_4, restartComposer)
        val setCompositeKeyHash = j1.g_2.a_2.g
        if (restartComposer.O || restartComposer.f() != compositeKeyHash) {
            b0.c_2.b(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
        }
        B1_2.a(materializedModifier, j1.g_2.a_2.d_4, restartComposer)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        // (dirty and 0xe) passes on the change bits of showCancelZalmeLiaAlertDialog to the icon
        // button.
        v0.N0_2.a(showCancelZalmeLiaAlertDialog, androidx.compose.foundation.layout.f_2.i(rootModifier, o1.e_2.a(restartComposer, 2131165273)), false, null, G0.b_2.c(713507044, alertContent, restartComposer), restartComposer, (dirty and 0xe) or 0x30000, 28)
        // Change bits are moved into the slots the button expects. Those of onCheckoutButtonClick
        // shift down by 3, and those of checkoutEnabled shift up by 9 into 0x70000.
        AppButton.appButton(onCheckoutButtonClick, 2132083088, boxScope.b(rootModifier, K0.c_2.a_2.f), 0.7F, false, checkoutEnabled, false, false, restartComposer, ((dirty shr 3) and 0xe) or 0x6c00 or ((dirty shl 9) and 0x70000), 192)
        restartComposer.T(true)
    }
    // When a restart scope exists, it gets a lambda that runs this function again with the same
    // arguments and the original changed flags.
    val scope = restartComposer.V()
    if (scope != null) {
        scope.d = ShowCancelZalmeLiaDialogRestart(showCancelZalmeLiaAlertDialog, onCheckoutButtonClick, checkoutEnabled, rootModifier, changed)
    }
}
