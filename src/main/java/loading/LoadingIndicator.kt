/*
 * Draws a full-screen, centred column with a title, a message and a close button, all taken from
 * string resources. The system back gesture and the button go to two separate callbacks supplied
 * by the caller.
 */
package loading

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.error.ui.TextButton
import de.dm.meindm.android.R

/**
 * The thank-you screen after paying at the till (written from the checkout graph's call): back
 * runs [onNavigateBack]; its button ends Scan & Go through [onClose].
 */
@Composable
fun LoadingIndicator(onNavigateBack: () -> Unit, onClose: () -> Unit) {
    // Registered while this composable is in composition, so back presses go to onNavigateBack
    // instead of the default back handling.
    BackHandler(onBack = onNavigateBack)
    // spacedBy with CenterVertically puts 24 dp between the children and centres the group
    // vertically inside the padded screen.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.zalmelia_thank_you_title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(stringResource(R.string.zalmelia_thank_you_message), textAlign = TextAlign.Center)
        TextButton(onClick = onClose, buttonText = R.string.zalmelia_thank_you_close)
    }
}
