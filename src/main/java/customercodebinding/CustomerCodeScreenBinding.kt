package customercodebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.consent.state.CustomerCardViewModel
import de.dm.meindm.android.R

/** The views of res/layout/customer_code_screen.xml, as data binding generates them for CustomerCodeScreenFragment. */
class CustomerCodeScreenBinding private constructor(val root: View) {
    val composeView: ComposeView = root.findViewById(R.id.compose_view)

    /** The layout's variable (the screen's state lives in the view model). */
    var viewModel: CustomerCardViewModel? = null

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomerCodeScreenBinding {
            val root = inflater.inflate(R.layout.customer_code_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return CustomerCodeScreenBinding(root)
        }
    }
}
