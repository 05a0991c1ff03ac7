package app.cart3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import theme.AppColors

/**
 * A product's image in a cart or summary row (the Kotlin of the decompiled ImageContent.renderImage,
 * which stays out): coil loads [url] with a 100 ms crossfade over the placeholder drawable; [loading]
 * shimmers over it.
 */
object ImageContent {
    @Composable
    fun renderImage(url: String?, modifier: Modifier = Modifier, loading: Boolean = false) {
        val request = ImageRequest.Builder(LocalContext.current).data(url)
            .transitionFactory(CrossfadeTransition.Factory(100)).placeholder(2131231027).build()
        Image(
            painter = rememberAsyncImagePainter(request),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = modifier
                .padding(end = dimensionResource(2131166017))
                .placeholder(visible = loading, color = AppColors.Placeholder, highlight = PlaceholderHighlight.shimmer())
                .size(56.dp),
        )
    }
}
