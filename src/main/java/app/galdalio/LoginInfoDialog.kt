/*
 * Draws a full-screen layer in the caller's color with a centred card holding the icon, headline,
 * message and two buttons. It keeps no state: each button only calls the lambda it was given, so
 * the caller decides what closing and logging in do.
 */
package app.galdalio

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * GaldalioShowFragment's login request: [headline], [message] and [icon] on a card over the
 * translucent [color]; the confirm button opens the login page, the close button leaves.
 */
@Composable
fun LoginInfoDialog(
    openLoginPage: () -> Unit,
    headline: String,
    message: String,
    @DrawableRes icon: Int,
    onClose: () -> Unit,
    closeButtonLabel: String,
    confirmButtonLabel: String,
    color: Color,
) {
    // The layer fills all the space it is given; how much of the screen below shows through
    // depends on the alpha of color.
    Box(Modifier.fillMaxSize().background(color), contentAlignment = Alignment.Center) {
        // The outer padding keeps the card 24 dp from the edges, and the inner padding spaces the
        // content from the card's border.
        Surface(Modifier.padding(24.dp), shape = MaterialTheme.shapes.medium) {
            Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // No content description: the icon is decorative, and screen readers read the
                // headline and message instead.
                Icon(painterResource(icon), contentDescription = null)
                Text(headline, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 16.dp))
                Text(message, modifier = Modifier.padding(top = 8.dp))
                // Close comes first as a low-emphasis TextButton and confirm second as a filled
                // Button, 8 dp apart.
                Row(Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = onClose) { Text(closeButtonLabel) }
                    Button(onClick = openLoginPage) { Text(confirmButtonLabel) }
                }
            }
        }
    }
}
