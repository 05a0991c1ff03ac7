package app.cart3

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors

// The cart's and the summary's dividers, written from the decompiled FooterContent.renderFooter and
// HeaderContent.renderHeader (Java of the Compose compiler's output, which stays out): both draw with
// the default modifier whatever is passed.

/** A thin divider (1 dp), under the summary sheet's title bar. */
@Composable
fun renderFooter(modifier: Modifier? = null) {
    HorizontalDivider(Modifier, thickness = 1.dp, color = AppColors.divider)
}

/** A thick divider (3 dp), between the summary's product rows. */
@Composable
fun HeaderContent(modifier: Modifier? = null) {
    HorizontalDivider(Modifier, thickness = 3.dp, color = AppColors.divider)
}
