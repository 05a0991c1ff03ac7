package app.consent.state

import R0.p0_2
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.google.zxing.WriterException
import kotlin.math.roundToInt
import net.glxn.qrgen.core.exception.QRGenerationException
import resources.StringResources

/**
 * Qr code image composable.
 *
 * Renders the QR token as a square bitmap sized to 70% of the screen width,
 * or a placeholder drawable when the token is blank.
 */
class QrCodeImageContent(
    private val foregroundColor: Long,
    private val backgroundColor: Long
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, qrTokenString: String) {
        val context = LocalContext.current
        val density: Density = LocalDensity.current
        // Computed once per composition: 70% of screen width, e.g. 1080 px gives 756 px. Not
        // recalculated if width changes.
        val xmlBitMapSide = remember {
            (context.resources.displayMetrics.widthPixels * 0.7f).roundToInt()
        }
        // Same side in dp for the layout size, e.g. 756 px at density 2.625 is 288 dp.
        val xmlBitMapSideDp = remember {
            with(density) { xmlBitMapSide.toDp() }
        }
        // No key on qrTokenString, so a new token keeps the first image until this leaves
        // composition.
        val qrCodeBuilder = remember {
            if (qrTokenString.isNotBlank()) {
                val qrCode = Bi.b_2(qrTokenString).apply {
                    c = xmlBitMapSide
                    d = xmlBitMapSide
                    f = Bi.a_2(p0_2.i(foregroundColor), p0_2.i(backgroundColor))
                }
                val bitmap = createQrBitmap(qrCode)
                a4.g_2.a_2(context).apply { c = bitmap }
            } else {
                createXmlBitmap(context = context)
            }
        }
        val modifier = f_2.i(Modifier, xmlBitMapSideDp)
        // Set outside remember, so reassigned on every recomposition; m and n use the
        // placeholder's resource id.
        qrCodeBuilder.g = e4.a_2.a_3(100, 2)
        qrCodeBuilder.m = 2131230923
        qrCodeBuilder.n = 2131230923
        Image(
            painter = coil.compose.b_2.a(qrCodeBuilder.a()),
            contentDescription = StringResources.stringResource(2132082863),
            modifier = modifier,
            alignment = K0.c_2.a_2.b,
        )
    }
}

/** Draws the QR matrix into an ARGB bitmap using the configured on/off colors. */
private fun createQrBitmap(qrCode: Bi.b_2): Bitmap {
    try {
        val matrix: Ya.b_2 = qrCode.a(qrCode.e)
        val colors = qrCode.f
        val onColor = colors.a
        val width = matrix.a
        val height = matrix.b
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                // Row-major: pixel (x, y) sits at y * width + x, matching the stride passed to
                // setPixels.
                pixels[offset + x] = if (matrix.a(x, y)) onColor else colors.b
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    } catch (e: WriterException) {
        throw QRGenerationException("Failed to create QR image from text due to underlying exception", e)
    }
}

private fun createXmlBitmap(context: Context): a4.g_2.a_2 {
    return a4.g_2.a_2(context).apply { c = 2131230923 }
}
