/*
 * Lazy initializer for SecondLayerViewModel.flatItems: it picks the settings' allLinks when
 * showAllLinks is true, otherwise defaultLinks.
 */
package ui.secondlayer.footer

import app.consent.ui.SecondLayerItem

class FlatItemsLookup(private val viewModel: SecondLayerViewModel) : () -> List<SecondLayerItem> {
    override fun invoke(): List<SecondLayerItem> {
        val settingsLinks = viewModel.settings
        return when (viewModel.showAllLinks) {
            true -> settingsLinks.allLinks
            else -> settingsLinks.defaultLinks
        }
    }
}
