package app.cart3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import theme.AppColors

/**
 * A product's image in a cart or summary row (the Kotlin of the decompiled ImageContent.renderImage,
 * which stays out). The image request's loader (coil) is not a dependency, so the row shows the
 * request's placeholder drawable; [loading] shimmers over it.
 */
object ImageContent {
    @Composable
    fun renderImage(url: String?, modifier: Modifier = Modifier, loading: Boolean = false) {
        Image(
            painter = painterResource(2131231027),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .padding(end = dimensionResource(2131166017))
                .placeholder(visible = loading, color = AppColors.Placeholder, highlight = PlaceholderHighlight.shimmer())
                .size(56.dp),
        )
    }
}
