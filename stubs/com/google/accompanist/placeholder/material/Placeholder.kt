// Stand-in for accompanist-placeholder-material (com.google.accompanist:accompanist-placeholder-material), which no
// registry here serves: its two calls, handed on to the served accompanist-placeholder with a solid colour and a
// white shimmer.
package com.google.accompanist.placeholder.material

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder as placeholderOf
import com.google.accompanist.placeholder.shimmer as shimmerOf

fun PlaceholderHighlight.Companion.shimmer(highlightColor: Color = Color.White.copy(alpha = 0.6f)): PlaceholderHighlight =
    shimmerOf(highlightColor)

fun Modifier.placeholder(visible: Boolean, color: Color, highlight: PlaceholderHighlight? = null): Modifier =
    placeholderOf(visible = visible, color = color, highlight = highlight)
