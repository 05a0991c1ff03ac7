package app.savings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import theme.AppColors

/**
 * The summary while it loads: the decompiled LoadingSpinner.showSpinner (which stays out) in Kotlin: ten loading
 * product rows (LazyListContentLambda, the cart's MessageScreen rows without a product) on the surface colour,
 * padded and spaced by its dimensions.
 */
@Composable
fun showSpinner(modifier: Modifier = Modifier) {
    val padding = dimensionResource(2131166022)
    LazyColumn(
        modifier = modifier.fillMaxSize().background(AppColors.variantBackground, ButtonDefaults.shape),
        contentPadding = PaddingValues(start = padding, top = padding, end = padding),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166021)),
        content = remember { LazyListContentLambda() },
    )
}
