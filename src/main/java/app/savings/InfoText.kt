/*
 * Full-width info banner: a row on the info background colour with a fixed-size icon followed by
 * the given text, both spaced by one padding dimension.
 */
package app.savings

import R0.n0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import theme.AppColors
import theme.AppTextSizes

@Composable
fun renderInfoText(
    text: String,
    modifier: Modifier
) {
    // d serves both as the row's inner padding on every side and as the gap between the icon and
    // the text.
    val d = dimensionResource(2131166021)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.infoBackground)
            .padding(d)
    ) {
        Icon(
            painter = painterResource(2131230927),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(2131166015)),
            tint = Color(n0_2.h.toULong())
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = d),
            color = AppColors.infoText,
            fontSize = AppTextSizes.infoText
        )
    }
}
