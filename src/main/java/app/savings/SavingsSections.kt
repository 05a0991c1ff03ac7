/*
 * Builds the savings breakdown of a checkout summary from small label/value helpers.
 * SavingsDetails stacks the rows in a fixed order: subtotal, the first coupon group, an optional
 * savings line, total, partner coupons, the amount due from TotalPriceRow, and then the payback
 * sections. LabelValueRow and ValueLine act as headers and overlay their two texts at opposite
 * ends of a Box. LabelValueColumn renders the indented single-line entries beneath a header. Each
 * coupon group appears only when its heading total is non-null.
 */
package app.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.barcode.TextStylePresets
import app.error.ui.PlaceholderText
import checkout.summary.model.Payback
import checkout.summary.model.SavingsDetails
import checkout.summary.model.SummaryCoupon
import androidx.compose.ui.res.stringResource
import de.dm.meindm.android.R
import theme.AppColors

/**
 * Label and value share one full-width Box instead of a Row, so neither reserves room for the
 * other and long texts may overlap.
 */
@Composable
fun LabelValueRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        PlaceholderText(
            text = label,
            modifier = Modifier.align(Alignment.CenterStart),
            style = TextStylePresets.titleStyle
        )
        PlaceholderText(
            text = value,
            modifier = Modifier.align(Alignment.CenterEnd),
            style = TextStylePresets.titleStyle
        )
    }
}
/**
 * Used for single coupon and extra-point entries, indented by the smallest spacing so they read as
 * children of the header row above them.
 */
@Composable
fun LabelValueColumn(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(start = dimensionResource(R.dimen.space_xxxs))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The label may take at most 80% of the row and is cut with an ellipsis after one line.
        // The 2 dp end padding sits inside that share, and the value takes the rest without an
        // ellipsis.
        PlaceholderText(
            text = label,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .fillMaxWidth(0.8f)
                .padding(end = 2.dp),
            style = TextStylePresets.captionStyle,
            align = TextAlign.Start,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        PlaceholderText(
            text = value,
            modifier = Modifier.align(Alignment.CenterVertically),
            style = TextStylePresets.captionStyle,
            align = TextAlign.End,
            maxLines = 1
        )
    }
}
@Composable
fun CouponList(title: String?, coupons: List<SummaryCoupon>) {
    // A null title hides the header and every coupon, even when coupons is non-empty; a title with
    // an empty list draws only the header.
    title?.let {
        LabelValueRow(stringResource(R.string.label_discounts), it)
        coupons.forEach { coupon ->
            LabelValueColumn(label = coupon.title, value = coupon.value)
        }
    }
}
@Composable
fun PartnerCouponList(title: String?, coupons: List<SummaryCoupon>) {
    // Same rule as CouponList; only the header label differs.
    title?.let {
        LabelValueRow(stringResource(R.string.label_partner_coupons), it)
        coupons.forEach { coupon ->
            LabelValueColumn(label = coupon.title, value = coupon.value)
        }
    }
}
/**
 * Like LabelValueRow, but it adds vertical padding and uses the label style; it is used for
 * subtotal, total and the savings amount.
 */
@Composable
fun ValueLine(label: String, value: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .padding(vertical = dimensionResource(R.dimen.space_xxs))
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        PlaceholderText(
            text = label,
            modifier = Modifier.align(Alignment.CenterStart),
            style = TextStylePresets.labelStyle
        )
        PlaceholderText(
            text = value,
            modifier = Modifier.align(Alignment.CenterEnd),
            style = TextStylePresets.labelStyle
        )
    }
}
/**
 * dmSavings controls both whether its own line appears and which caption TotalPriceRow chooses.
 * modifier has no default, so every caller must pass one.
 */
@Composable
fun SavingsDetails(
    savingsDetails: SavingsDetails,
    totalPrice: String,
    payback: Payback?,
    dmCoupons: List<SummaryCoupon>,
    partnerCoupons: List<SummaryCoupon>,
    dmSavings: String?,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .padding(dimensionResource(R.dimen.space_xxxxs))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_xxs))
    ) {
        ValueLine(stringResource(R.string.label_subtotal), savingsDetails.subtotal)
        // The header total comes from savingsDetails, but the entries come from the separate
        // dmCoupons list; nothing checks that the two agree.
        CouponList(savingsDetails.dmSavings?.total, dmCoupons)
        dmSavings?.let {
            ValueLine(stringResource(R.string.label_dm_savings), it)
        }
        ValueLine(stringResource(R.string.label_total), savingsDetails.total)
        PartnerCouponList(savingsDetails.partnerSavings?.total, partnerCoupons)
        // The top padding travels through TotalPriceRow's modifier parameter, which that function
        // extends with fillMaxWidth.
        TotalPriceRow(totalPrice, dmSavings, modifier = Modifier.padding(top = dimensionResource(R.dimen.space_xxxxs)))
        // The EAN is formatted into the connect hint, and a divider separates the hint from the
        // price rows above it.
        payback?.cardEan?.let {
            HorizontalDivider(modifier = Modifier.padding(vertical = 5.dp), color = AppColors.divider)
            PlaceholderText(
                text = stringResource(R.string.payback_connect_text, it),
                modifier = Modifier.padding(vertical = 2.dp),
                style = TextStylePresets.captionStyle
            )
        }
        // This repeats the cardEan check rather than reusing the let block. Kotlin smart-casts
        // payback to non-null here, so the lines below can read basePoints without ?.
        if (payback?.cardEan != null) {
            // The quantity form is picked from basePoints under the locale's plural rules and
            // placed into the summary text. The value column shows the raw number.
            val pointsQuantity = pluralStringResource(R.plurals.points, payback.basePoints)
            val pointsLabel = stringResource(R.string.points)
            LabelValueRow(
                stringResource(R.string.payback_points_summary, pointsQuantity),
                "${payback.basePoints} $pointsLabel"
            )
        }
        // Extra points are shown whenever they are present, even without a card EAN.
        payback?.extraPoints?.let { extraPoints ->
            val pointsLabel = stringResource(R.string.points)
            val pointsQuantity = pluralStringResource(R.plurals.points, extraPoints.total)
            LabelValueRow(
                stringResource(R.string.payback_extra_points_summary, pointsQuantity),
                "${extraPoints.total} $pointsLabel"
            )
        }
        payback?.extraPoints?.coupons?.map {
            // Each coupon becomes one indented row. For example, value 50 is shown as 50, a space,
            // and the points label, which is not plural-aware here. A null coupons list emits no
            // rows.
            LabelValueColumn(it.title, "${it.value} ${stringResource(R.string.points)}")
        }
    }
}
