package app.savings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import theme.AppColors

/**
 * The summary while it loads: ten shimmering product rows on the surface colour, padded and spaced
 * by the dimensions of the decompiled LoadingSpinner.showSpinner (which stays out; its rows are the
 * cart's older MessageScreen rows, not in the build).
 */
@Composable
fun showSpinner(modifier: Modifier = Modifier) {
    val padding = dimensionResource(2131166022)
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(AppColors.variantBackground, ButtonDefaults.shape),
        contentPadding = PaddingValues(start = padding, top = padding, end = padding),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166021)),
    ) {
        items(10) {
            Box(Modifier.fillMaxWidth().height(74.dp).placeholder(visible = true, color = AppColors.Placeholder, highlight = PlaceholderHighlight.shimmer()))
        }
    }
}
