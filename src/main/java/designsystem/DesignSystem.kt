package designsystem

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** Text in one of the app's text styles. */
@Composable
fun AppText(text: String, modifier: Modifier = Modifier, style: TextStyle) = Text(text, modifier, style = style)

/** The screen's main action. */
@Composable
fun PrimaryButton(onClick: () -> Unit, text: String, modifier: Modifier = Modifier) =
    Button(onClick, modifier) { Text(text) }

/** Room for the status bar above edge-to-edge content. */
@Composable
fun StatusBarPadding(modifier: Modifier?) =
    Spacer((modifier ?: Modifier).windowInsetsTopHeight(WindowInsets.statusBars))
