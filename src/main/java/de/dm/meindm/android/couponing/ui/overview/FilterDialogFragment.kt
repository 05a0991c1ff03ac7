/*
 * Builds a single-choice dialog with three options (all, online, store) and writes the pick into
 * the shared CouponListFilter. The coupon pages collect that filter's flow and reload from it.
 */
package de.dm.meindm.android.couponing.ui.overview

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.config.dm.DiContainer
import de.dm.meindm.android.couponing.R
import de.dm.meindm.android.couponing.data.RedemptionChannelType

/** The coupon filter: all coupons, or those redeemable online or in store (CouponListFilter). */
class FilterDialogFragment : DialogFragment() {
    private val filter: CouponListFilter by DiContainer.inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // null stands for all, so indexOf finds index 0 for an unset filter and the check mark
        // matches the current value. A value not in this list, such as ONLINE_UND_FILIALE, gives
        // -1 and leaves nothing checked.
        val choices = listOf(null, RedemptionChannelType.ONLINE, RedemptionChannelType.FILIALE)
        val labels = choices.map { getString(it?.stringRes ?: R.string.coupon_filter_all) }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.coupon_filter_title)
            .setSingleChoiceItems(labels, choices.indexOf(filter.redemptionChannel.value)) { dialog, which ->
                filter.redemptionChannel.value = choices[which]
                dialog.dismiss()
            }
            .create()
    }
}
