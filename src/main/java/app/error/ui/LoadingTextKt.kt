/*
 * Shows text that can be hidden under a shimmering placeholder while loading, and can carry a test
 * tag. When a tag is given, it is registered with two string resources during composition. The
 * same tag is also set as the semantics testTag through a TestTagSetter, which is remembered for
 * each tag value.
 */
package app.error.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import tags.registerTestTag
import theme.AppColors

@Composable
fun PlaceholderText(
    text: String, modifier: Modifier = Modifier, style: TextStyle = MaterialTheme.typography.headlineMedium,
    align: TextAlign = TextAlign.Start, textDecoration: TextDecoration = TextDecoration.None, maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip, loading: Boolean = false, testTag: String? = null
) {
    // Hands a given test tag over together with two string resources
    if (testTag != null) {
        registerTestTag(testTag, stringResource(2132083237), stringResource(2132083243))
    }
    // The loading flag only toggles the placeholder's visibility, so the Text's own arguments are
    // the same in both states. With a null tag, nothing is registered and the semantics block sets
    // nothing.
    Text(
        modifier = modifier.placeholder(
            visible = loading, color = AppColors.Placeholder, highlight = PlaceholderHighlight.shimmer()
        ).semantics(properties = remember(testTag) { TestTagSetter(testTag) }), text = text, style = style, textAlign = align,
        textDecoration = textDecoration, overflow = overflow, maxLines = maxLines
    )
}
