/*
 * Function object that passes the captured item's action to footer.viewModel.handleAction, so each
 * item gets its own callback.
 */
package ui.secondlayer.footer

import app.consent.ui.SecondLayerItem
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterActionLambda(private val footer: UCSecondLayerFooter, private val item: SecondLayerItem) : () -> Unit {
    override fun invoke() {
        footer.viewModel.handleAction(item.action)
    }
}
