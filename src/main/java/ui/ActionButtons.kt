/*
 * Lays out two icon buttons in a column, each wired to a click handler on ActionViewModel and
 * given bottom padding from a dimension resource.
 */
package ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.button.IconButton

@Composable
fun ActionButtonsContent(
    modifier: Modifier = Modifier,
    viewModel: ActionViewModel = viewModel()
) {
    val margin = dimensionResource(id = 2131166021)

    Column(
        modifier = modifier
    ) {
        // remember keyed on the view model keeps one bound function reference across
        // recompositions, so the click parameter stays stable until the view model changes.
        IconButton(
            remember(viewModel) { viewModel::onPrimaryActionClick },
            2132083443,
            Modifier
                .padding(bottom = margin)
        )
        IconButton(
            remember(viewModel) { viewModel::onSecondaryActionClick },
            2132083442,
            Modifier
                .padding(bottom = margin)
        )
    }
}
