/*
 * Shows a label and its value as one styled line, giving screen readers a single description
 * instead of the visible text.
 */
package app.consent.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import de.dm.meindm.android.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import theme.AppIcons

@Composable
fun LabeledText(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    contentDescription: String,
) {
    // The label and value are joined by one space: label "Nr.:" and text "123" read as "Nr.: 123",
    // each part in its own style.
    val annotatedString = buildAnnotatedString {
        withStyle(AppIcons.labelTextStyle.toTextStyle()) {
            append(label)
        }
        withStyle(AppIcons.valueTextStyle.toTextStyle()) {
            // The space is part of the value span, so it gets the value style.
            append(" $text")
        }
    }
    Column(
        Modifier
            .padding(bottom = dimensionResource(R.dimen.labeled_text_padding))
            .semantics(mergeDescendants = true) {
                this.contentDescription = contentDescription
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The merged description of the column replaces the text's own semantics
        Text(
            annotatedString,
            modifier
                .padding(horizontal = dimensionResource(R.dimen.labeled_text_padding))
                .clearAndSetSemantics {},
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Keeps only color, weight and family. Size and other fields are dropped, so each span takes them
 * from the Text's own style.
 */
fun TextStyle.toTextStyle() = SpanStyle(
    color = color,
    fontWeight = fontWeight,
    fontFamily = fontFamily
)
