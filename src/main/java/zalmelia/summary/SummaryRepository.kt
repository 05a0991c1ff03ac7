package zalmelia.summary

import app.config.dm.DiProperty
import checkout.summary.model.ExtraPoints
import checkout.summary.model.Payback
import checkout.summary.model.Savings
import checkout.summary.model.SavingsDetails
import checkout.summary.model.SavingsOverview
import checkout.summary.model.Summary
import checkout.summary.model.SummaryCoupon
import checkout.summary.model.SummaryError
import checkout.summary.model.SummaryProduct
import de.dm.meindm.android.zalmelia.checkout.summary.network.model.SummaryApiModel
import de.dm.meindm.android.zalmelia.checkout.summary.network.model.SummaryCouponApiModel

/** The checkout summary of a store's cart, as the backend calculated it. */
class SummaryRepository {
    private val summaryClient: ZalmeLiaSummaryClient by DiProperty(ZalmeLiaSummaryClient::class)

    /**
     * Exceptions from fetchSummary are not caught here and reach the caller.
     */
    suspend fun getSummary(storeId: String): Summary = summaryClient.fetchSummary(storeId).toSummary()

    /**
     * Fetches a store's checkout summary through the injected client and maps the network model
     * into the domain Summary. Lists are copied into ArrayLists. Errors, savingsDetails and each
     * of its savings sections map only when present, while products and savingsOverview are taken
     * as given. Every coupon list goes through the same coupon mapper.
     */
    private fun SummaryApiModel.toSummary() = Summary(
        products = ArrayList(products.map {
            // The quantity line is built here from the two values' string forms: quantity 2 and
            // single price 1.95 give "2 x 1.95".
            SummaryProduct(it.gtin, it.quantity, it.singlePrice, it.totalPrice, it.title, it.imageUrl, "${it.quantity} x ${it.singlePrice}", it.totalDeposit)
        }),
        errors = errors?.let { list -> ArrayList(list.map { SummaryError(it.type, it.details) }) },
        savingsOverview = SavingsOverview(savingsOverview.savingsTotal, savingsOverview.payback),
        savingsDetails = savingsDetails?.let { d ->
            SavingsDetails(
                subtotal = d.subtotal,
                dmSavings = d.dmSavings?.let { Savings(coupons(it.coupons), it.total) },
                total = d.total,
                partnerSavings = d.partnerSavings?.let { Savings(coupons(it.coupons), it.total) },
                deposit = d.deposit,
                payback = d.payback?.let { p -> Payback(p.cardEan, p.basePoints, p.extraPoints?.let { ExtraPoints(it.total, coupons(it.coupons)) }) },
            )
        },
        totalPrice = totalPrice,
        isCalculated = isCalculated,
    )

    /**
     * Keeps each coupon's title and value in their original order; an empty list gives an empty
     * ArrayList.
     */
    private fun coupons(list: List<SummaryCouponApiModel>) = ArrayList(list.map { SummaryCoupon(it.title, it.value) })
}
