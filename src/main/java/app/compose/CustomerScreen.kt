package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.barcode.TextStylePresets
import app.error.ui.PlaceholderText

@Composable
private fun Content(
  modifier: Modifier = Modifier,
  onNavigateBack: () -> Unit
) {
  // The background comes first, so the white also fills the bottom padding. The height applies
  // inside that padding, so the box is space_16 plus space_24 tall.
  Box(
    contentAlignment = Alignment.TopStart,
    modifier = modifier
        .background(color = Color.White)
        .padding(bottom = dimensionResource(id = R.dimen.space_24))
        .height(dimensionResource(id = R.dimen.space_16))
        .fillMaxWidth()
  ) {
    Row(horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      modifier = modifier
          .clickable(interactionSource = remember { MutableInteractionSource() },
          indication = ripple(bounded = false),
          onClick = onNavigateBack)
          .padding(start = 3.dp, end = 6.dp)
          .align(Alignment.CenterStart)
    ) {
      // The IconButton takes taps on the icon itself and calls the same onNavigateBack.
      IconButton(
          onClick = onNavigateBack,
          content = {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
          }
      )
      PlaceholderText(text = stringResource(id = R.string.img_location), style = TextStylePresets.codeStyle)
    }
  }
}
