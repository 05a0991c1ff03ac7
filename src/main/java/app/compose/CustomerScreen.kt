/*
 * Draws the customer code screen: a back bar, then the QR code animated by its token, then the
 * receipt details with a paid button. Host holds no screen state of its own except one remembered
 * QR drawer. Everything else comes in from its caller. On first composition it asks for
 * initialization and customer data, and the paid button hands the tracking and navigation
 * callbacks on together.
 */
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
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.painterResource
import app.consent.state.PaybackContent
import app.consent.state.QrCodeImageContent
import app.consent.state.QrCodeState
import app.error.ui.TextButton
import app.navigation3.CheckoutEvent
import de.dm.meindm.android.R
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

/**
 * The icon button and the whole clickable row both call onNavigateBack, so a tap on the label also
 * goes back.
 */
@Composable
private fun Content(
  modifier: Modifier = Modifier,
  onNavigateBack: () -> Unit
) {
  Box(
    contentAlignment = Alignment.TopStart,
    modifier = modifier
        .background(color = Color.White)
        .padding(bottom = dimensionResource(id = R.dimen.space_24))
        .height(dimensionResource(id = R.dimen.space_16))
        .fillMaxWidth()
  ) {
    // The remembered interaction source keeps one instance across recompositions, and the
    // unbounded ripple is not clipped to the row.
    Row(horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      modifier = modifier
          .clickable(interactionSource = remember { MutableInteractionSource() },
          indication = ripple(bounded = false),
          onClick = onNavigateBack)
          .padding(start = 3.dp, end = 6.dp)
          .align(Alignment.CenterStart)
    ) {
      IconButton(
          onClick = onNavigateBack,
          content = {
            Icon(painterResource(R.drawable.ic_back_zalmelia), contentDescription = null)
          }
      )
      PlaceholderText(text = stringResource(id = R.string.img_location), style = TextStylePresets.codeStyle)
    }
  }
}

/**
 * The customer code at the till (written from CustomerScreenRoute's call): the back bar, the QR code
 * of the customer and cart as the customer backend issued it, the customer code screen's receipt
 * switch and details, and the button the customer taps once paid, which tracks the payment and goes
 * on to the thank-you screen. Opening it starts the view model and loads the code.
 */
@Composable
internal fun Host(
  onNavigateBack: () -> Unit,
  state: QrCodeState,
  onInitialize: () -> Unit,
  onCustomerData: () -> Unit,
  onFennetecToggleChange: (Boolean) -> Unit,
  modifier: Modifier = Modifier,
  onNavigateToDestination: (CheckoutEvent) -> Unit,
  onTrack: () -> Any?,
) {
  // Keyed on Unit, so this runs once when Host enters composition and not on recomposition,
  // calling initialize before loading customer data.
  LaunchedEffect(Unit) {
    onInitialize()
    onCustomerData()
  }
  // Colors are passed as their packed Color value turned into Long, and remember keeps one drawer
  // while Host stays composed.
  val qrCodeImage = remember { QrCodeImageContent(Color.Black.value.toLong(), Color.White.value.toLong()) }
  Column(modifier = modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface), horizontalAlignment = Alignment.CenterHorizontally) {
    Content(onNavigateBack = onNavigateBack)
    // Animates only when the token string changes, and the lambda draws the QR for the token it
    // receives, passing the animation scope along.
    AnimatedContent(targetState = state.qrCodeData.fennetecUiState.qrTokenString, label = "qrCode") { token ->
      qrCodeImage(this, token)
    }
    // weight(1f) gives the details whatever height the bar and QR code leave, and each tap of the
    // paid button builds and invokes a fresh ExecuteThenNotify.
    PaybackContent(
      uiState = state,
      modifier = Modifier.weight(1f),
      onToggle = onFennetecToggleChange,
      detailsContent = {
        TextButton(onClick = { ExecuteThenNotify(onTrack, onNavigateToDestination).invoke() }, buttonText = R.string.zalmelia_paid_button)
      },
    )
  }
}
