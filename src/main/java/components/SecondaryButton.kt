package components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A less prominent action; while [isLoading] it shows a progress indicator instead of its text. */
@Composable
fun SecondaryButton(onClick: () -> Unit, text: String, modifier: Modifier = Modifier, isLoading: Boolean) =
    OutlinedButton(onClick, modifier) { if (isLoading) CircularProgressIndicator() else Text(text) }
