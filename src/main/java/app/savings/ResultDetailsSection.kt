/*
 * Lays out an optional savings row above an optional summary header in a top-aligned column with a
 * background and horizontal spacing. Each part is skipped when its argument is null, so two nulls
 * yield an empty padded column.
 */
package app.savings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import checkout.summary.model.SummaryDetails

object ResultDetailsSection {

    @Composable
    fun resultDetails(
        savingsText: String?,
        details: SummaryDetails?,
        modifier: Modifier,
    ) {
        // The background is applied before the padding, so the colour also fills the horizontal
        // padding area.
        val mod = modifier
            .background(color = R0.n0_2.c)
            .padding(horizontal = dimensionResource(R.dimen.spacing_xl))

        Column(
            modifier = mod,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            if (savingsText != null) {
                SavingsRow(savingsText)
            }

            if (details != null) {
                // Only the count and the expanded flag from the details reach the header.
                val count = details.count
                val isExpanded = details.isExpanded
                SummaryHeader.header(
                    count, isExpanded
                )

            }
        }

    }

}
