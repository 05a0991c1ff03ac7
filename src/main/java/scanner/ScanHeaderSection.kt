package scanner

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The Scan & Go header below the close bar; it shows [title] when there is one. */
@Composable
fun ScanHeaderSection(title: String?) {
    if (title != null) Text(title, Modifier.padding(16.dp), style = MaterialTheme.typography.headlineSmall)
}
