package app.cart3

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import de.dm.meindm.android.R
import theme.AppColors

/**
 * The delete button under a cart row, uncovered by swiping the row open (written from ProductSwipeItem's call;
 * its icon is the Kotlin of the decompiled SizedIconPainter: the delete icon scaled by [scale]).
 */
@Composable
fun SwipeDeleteButton(width: Dp, height: Dp, scale: Float, onClick: () -> Unit, enabled: Boolean, modifier: Modifier?) {
    IconButton(onClick, (modifier ?: Modifier).size(width, height), enabled) {
        Icon(
            painterResource(R.drawable.ic_authentication),
            stringResource(R.string.delete),
            if (scale == 1f) Modifier else Modifier.graphicsLayer(scaleX = scale, scaleY = scale),
            tint = AppColors.text,
        )
    }
}
