package text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

/** [text] with each occurrence of [highlight] set in bold (the Wi-Fi screen's info text). */
fun highlightText(text: String, highlight: String): AnnotatedString = buildAnnotatedString {
    append(text)
    if (highlight.isEmpty()) return@buildAnnotatedString
    var start = text.indexOf(highlight)
    while (start >= 0) {
        addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + highlight.length)
        start = text.indexOf(highlight, start + highlight.length)
    }
}
