/*
 * Draws the hint bitmap so it fills its box, centered and cropped to cover the space, labelled
 * with a description from a string resource.
 */
package app.barcode.scanner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource

@Composable
fun AnimatedHintContent(hintImage: ImageBitmap) {
    Box(Modifier.fillMaxSize()) {
        val contentDescription = stringResource(2132083369)
        // The painter is rebuilt only when a different hintImage arrives, so recompositions with
        // the same bitmap reuse it.
        val painter = remember(hintImage) { BitmapPainter(hintImage) }
        Image(painter, contentDescription, Modifier, Alignment.Center, ContentScale.Crop, 1.0f, null)
    }
}
