// Stand-in for accompanist-placeholder (com.google.accompanist:accompanist-placeholder), which no registry
// here serves. Only the members that the app calls: a highlight that is drawn over a visible placeholder.
package com.google.accompanist.placeholder

import androidx.compose.ui.graphics.Color

/** What a visible placeholder draws over its solid colour. */
class PlaceholderHighlight(val color: Color, val alpha: Float) {
    companion object
}
