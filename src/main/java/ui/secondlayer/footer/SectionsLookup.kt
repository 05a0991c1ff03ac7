/*
 * Lazy initializer for SecondLayerViewModel.sections. It builds the rows with
 * SecondLayerItem.create and marks the notice as displayed only when policyUrl is non-null.
 */
package ui.secondlayer.footer

import app.consent.ui.SecondLayerItem

class SectionsLookup(private val viewModel: SecondLayerViewModel) : () -> List<List<SecondLayerItem>> {
    override fun invoke() = SecondLayerItem.create(
        isNoticeDisplayed = viewModel.policyUrl != null,
        linkElements = viewModel.flatItems,
        theme = viewModel.theme,
        buttonLabels = viewModel.buttonLabels
    )
}
