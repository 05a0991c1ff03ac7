package app.consent.state

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import kotlin.math.roundToInt

/**
 * Qr code image composable.
 *
 * Renders the QR token as a square bitmap sized to 70% of the screen width,
 * or a placeholder drawable when the token is blank.
 * (The QR matrix comes from ZXing, which the QR code builder wraps; the bitmap is shown as it is,
 * without an image loader.)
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
        val qrCodeBitmap = remember {
            if (qrTokenString.isNotBlank()) {
                val matrix = QRCodeWriter().encode(qrTokenString, BarcodeFormat.QR_CODE, xmlBitMapSide, xmlBitMapSide)
                createQrBitmap(matrix, Color(foregroundColor.toULong()).toArgb(), Color(backgroundColor.toULong()).toArgb())
            } else {
                null
            }
        }
        val modifier = Modifier.size(xmlBitMapSideDp)
        Image(
            painter = qrCodeBitmap?.let { BitmapPainter(it.asImageBitmap()) } ?: createXmlBitmap(context = context),
            contentDescription = stringResource(2132082863),
            modifier = modifier,
            alignment = Alignment.TopCenter,
        )
    }
}

/** Draws the QR matrix into an ARGB bitmap using the configured on/off colors. */
private fun createQrBitmap(matrix: BitMatrix, onColor: Int, offColor: Int): Bitmap {
    try {
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                // Row-major: pixel (x, y) sits at y * width + x, matching the stride passed to
                // setPixels.
                pixels[offset + x] = if (matrix[x, y]) onColor else offColor
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    } catch (e: WriterException) {
        throw IllegalStateException("Failed to create QR image from text due to underlying exception", e)
    }
}

/** The placeholder drawable shown without a token. */
@Composable
private fun createXmlBitmap(context: Context) = painterResource(2131230923)
