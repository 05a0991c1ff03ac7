/*
 * Measures each link's text with one shared Paint set to that view's text size, adds twice the
 * spacing, and keeps a running width for the current horizontal row. Rows are appended to the
 * vertical layout in order, and links keep their list order.
 */
package ui.consent

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.LinearLayout
import com.usercentrics.sdk.ui.components.UCTextView

/**
 * Lays the links out in horizontal rows, starting a new row whenever the next link
 * would not fit into the screen width.
 */
fun buildLinkRows(context: Context, links: ArrayList<UCTextView>, spaceBetweenLinks: Int): LinearLayout {
    val paint = Paint()
    // The width of the whole device display from system resources, not of the parent that receives
    // the result.
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels


    // Each link is charged twice spaceBetweenLinks in the row sum, while the layout gives it a
    // single end margin.
    val totalSpacing = spaceBetweenLinks * 2
    val mainLinearLayout = LinearLayout(context)
    mainLinearLayout.orientation = LinearLayout.VERTICAL
    var currentLinearLayout = LinearLayout(context)
    currentLinearLayout.orientation = LinearLayout.HORIZONTAL
    currentLinearLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    var currentRowWidth = 0f


    for (ucTextView in links) {
        paint.textSize = ucTextView.textSize
        val originalLinkWidth = paint.measureText(ucTextView.text.toString())
        val totalLinkWidth = originalLinkWidth + totalSpacing

        // Example: screen 1080, spacing 8, row width 1000, text width 70 gives 1000 + 86 > 1080,
        // so a new row starts.
        if (currentRowWidth + totalLinkWidth > screenWidth) {
            mainLinearLayout.addView(currentLinearLayout)
            currentLinearLayout = LinearLayout(context)
            currentLinearLayout.orientation = LinearLayout.HORIZONTAL
            currentLinearLayout.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            currentRowWidth = 0f
        }

        val linkLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        linkLayoutParams.marginStart = 0
        linkLayoutParams.marginEnd = spaceBetweenLinks
        currentLinearLayout.addView(ucTextView, linkLayoutParams)
        currentRowWidth += totalLinkWidth
    }

    // With an empty links list the row has no children, so an empty vertical layout is returned.
    if (currentLinearLayout.childCount > 0) {
        mainLinearLayout.addView(currentLinearLayout)
    }

    return mainLinearLayout
}
