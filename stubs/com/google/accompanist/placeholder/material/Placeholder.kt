// Stand-in for accompanist-placeholder-material (see PlaceholderHighlight.kt): while visible, the placeholder
// hides the content behind a solid colour with its highlight drawn over it; otherwise the content draws as is.
package com.google.accompanist.placeholder.material

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import com.google.accompanist.placeholder.PlaceholderHighlight

fun PlaceholderHighlight.Companion.shimmer(highlightColor: Color = Color.White): PlaceholderHighlight =
    PlaceholderHighlight(highlightColor, 0.6f)

fun Modifier.placeholder(visible: Boolean, color: Color, highlight: PlaceholderHighlight? = null): Modifier =
    drawWithContent {
        if (!visible) {
            drawContent()
        } else {
            drawRect(color)
            if (highlight != null) drawRect(highlight.color, alpha = highlight.alpha, size = size.copy(width = size.width / 3))
        }
    }
