/*
 * Renders a three-part line as one AnnotatedString: a leading string, the points text padded by
 * spaces, and a trailing string. The outer parts use the caption preset and the middle uses the
 * footnote preset, including its weight. The plain text of that string, plus two string resources,
 * is then passed to contentDescriptionOf to build the spoken label attached to the Text.
 */
package app.savings

import accessibility.contentDescriptionOf
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.em
import app.barcode.TextStylePresets

object PointsLabel {

    @Composable
    fun pointsLine(
        pointsText: String,
        start: String,
        end: String,
        modifier: Modifier,
    ) {
        // This style is used for both the start span and the end span. Only its color, size and
        // family are copied, so its weight and any other attributes are not applied.
        val countStyle = TextStylePresets.captionStyle

        // span style for the points text
        val footnoteStyle = TextStylePresets.footnoteStyle

        val annotatedText: AnnotatedString = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = countStyle.color,
                    fontSize = countStyle.fontSize,
                    fontFamily = countStyle.fontFamily
                )
            ) {
                append(start)
            }
            withStyle(
                style = SpanStyle(
                    color = footnoteStyle.color,
                    fontSize = footnoteStyle.fontSize,
                    fontFamily = footnoteStyle.fontFamily,
                    fontWeight = footnoteStyle.fontWeight
                )
            ) {
                // The parts are appended with no separators, so the spaces keep the points text
                // apart from its neighbours. For example, start "A", points "3 items" and end "B"
                // give "A 3 items B".
                append(" $pointsText ")
            }
            withStyle(
                style = SpanStyle(
                    color = countStyle.color,
                    fontSize = countStyle.fontSize,
                    fontFamily = countStyle.fontFamily
                )
            ) {
                append(end)
            }
        }

        // Spoken description built from the visible text
        val accessibilityLabel = contentDescriptionOf(
            annotatedText.text,
            stringResource(R.string.cart_summary_positions_label_accessibility),
            stringResource(R.string.cart_summary_entdeckt_accessibility)
        )

        Text(
            text = annotatedText,
            modifier = modifier.semantics(mergeDescendants = false) {
                // This node keeps its own semantics instead of merging its children's, and screen
                // readers get the composed label rather than the raw styled text.
                contentDescription = accessibilityLabel
            },
            lineHeight = 1.1.em
        )
    }
}
