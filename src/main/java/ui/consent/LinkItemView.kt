/*
 * A centered horizontal row inflated from view_link. bind takes its text and click from a
 * LinkModel, and the click runs the model's action through ActionClickListener kind 0.
 */
package ui.consent

import theme.Theme
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.usercentrics.sdk.ui.components.UCTextView

class LinkItemView(context: Context) : LinearLayoutCompat(context, null, 0) {
    val linkTextLazy = lazy { findViewById<UCTextView>(R.id.linkText) }
    private val ucLinkText: UCTextView by linkTextLazy

    private var linkText: String
        get() = ucLinkText.text.toString()
        set(value) { ucLinkText.text = value }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_link, this)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL

        // Vertical padding becomes MarginTiny truncated to whole pixels, and the current
        // horizontal padding values are passed through.
        val padding = resources.getDimension(R.dimen.MarginTiny).toInt()

        setPaddingRelative(paddingLeft, padding, paddingRight, padding)
    }

    fun bind(model: LinkModel) {
        linkText = model.text as String
        setOnClickListener(ActionClickListener(model, 0))
    }

    fun applyTheme(theme: Theme) {
        UCTextView.i(ucLinkText, theme, 10)
    }
}
