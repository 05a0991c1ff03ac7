/*
 * Opens a language picker popup next to the clicked view, but only when the header's view model
 * offers a non-empty language list. It builds a scrolling vertical list with one text row per
 * language, sets the currently selected language in bold, and gives each row a
 * LanguageItemClickListener bound to the popup builder. Before the rows are built, the builder's
 * listener is set to a reference to the header's onLanguageSelected, and the builder also serves
 * as the popup's dismiss listener.
 */
package items

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import compat.ColorResolver
import language.LanguageItemClickListener
import language.LanguagePopupBuilder
import theme.Theme
import utils.ViewDimens

internal class LanguagePopupClickListener(
    private val header: UCSecondLayerHeader,
    private val theme: Theme
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // No popup is built when selection is null or its language list is empty.
        header.viewModel.selection?.let { selection ->
            val languages = selection.languages
            if (languages.isNotEmpty()) {
                val selected = selection.selected
                val context = header.context
                val popup = LanguagePopupBuilder(context, theme)
                popup.listener = LanguageSelectedFunction(
                    1, header, UCSecondLayerHeader::class.java, "onLanguageSelected",
                    "onLanguageSelected(Ljava/lang/String;)V", 0
                )
                // The clicked view becomes the anchor, so a call with a null view throws here.
                val anchor = view!!
                val selectedIsoCode = selected.isoCode
                val popupWindow = popup.popupWindow
                val scrollView = ScrollView(context)
                val layout = LinearLayout(scrollView.context)
                layout.id = 2131428340
                layout.orientation = LinearLayout.VERTICAL
                layout.setPaddingRelative(
                    popup.defaultPadding(), ViewDimens.dpToPx(16, context),
                    popup.defaultPadding(), ViewDimens.dpToPx(16, context)
                )
                val popupTheme = popup.theme
                val iterator = languages.iterator()
                var hasNext: Boolean
                // The do-while calls next() before hasNext(), which is only safe because the
                // isNotEmpty check above ensures at least one entry.
                do {
                    val entry = iterator.next()
                    hasNext = iterator.hasNext()
                    // the last entry gets the default padding below it instead of the 16dp gap
                    val bottomPadding = if (hasNext) ViewDimens.dpToPx(16, popup.context) else popup.defaultPadding()
                    // A row is bold only when its ISO code equals the selected one; every other
                    // row uses the normal style.
                    val style = if (selectedIsoCode == entry.isoCode) Typeface.BOLD else Typeface.NORMAL
                    val item = UCTextView(context)
                    item.textSize = 16f
                    item.text = entry.name
                    item.tag = entry.isoCode
                    item.setPaddingRelative(popup.defaultPadding(), popup.defaultPadding(), popup.defaultPadding(), bottomPadding)
                    // Falls back to a color resource when the popup theme defines no text color.
                    item.setTextColor(popupTheme.colors.text ?: ColorResolver.getColor(item.context, 2131100463))
                    item.setOnClickListener(LanguageItemClickListener(popup))
                    item.setTypeface(popupTheme.fonts.font, style)
                    layout.addView(item)
                } while (hasNext)
                scrollView.addView(layout)
                popupWindow.contentView = scrollView
                // The width is fixed at 200dp, while the height follows the content.
                popupWindow.width = ViewDimens.dpToPx(200, context)
                popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE
                popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
                // Focusable and outside-touchable together let a tap outside the window dismiss
                // the popup, and the builder is then notified as the dismiss listener.
                popupWindow.isFocusable = true
                popupWindow.isOutsideTouchable = true
                popupWindow.setOnDismissListener(popup)
                popupWindow.elevation = ViewDimens.dpToPxFloat(12f, context)
                val drawable = GradientDrawable()
                drawable.cornerRadius = ViewDimens.dpToPxFloat(4f, context)
                val colors = popupTheme.colors
                drawable.setColor(colors.layerBackground ?: -1)
                drawable.setStroke(ViewDimens.dpToPx(1, context), colors.border)
                popupWindow.setBackgroundDrawable(drawable)
                // Drops the popup below the anchor, shifted right by the anchor's width, with no
                // vertical offset.
                popupWindow.showAsDropDown(anchor, anchor.width, 0, 0)
            }
        }
    }
}
