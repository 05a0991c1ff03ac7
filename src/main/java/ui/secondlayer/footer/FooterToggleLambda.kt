/*
 * Function object that writes its one Boolean argument into footer.viewModel.isSaving.
 */
package ui.secondlayer.footer

import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterToggleLambda(private val footer: UCSecondLayerFooter) : (Boolean) -> Unit {
    override fun invoke(shouldShowSaving: Boolean) {
        footer.viewModel.isSaving = shouldShowSaving
    }
}
