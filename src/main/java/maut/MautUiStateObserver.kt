/*
 * Reacts to each MautUiState emitted by the view model. Loading swaps the hint view for the
 * spinner, and any other state shows the hint view instead. Only a Result fills the hint view with
 * its texts and a dismiss button.
 */
package maut

import android.view.View
import androidx.lifecycle.Observer
import de.dm.meindm.android.R
import de.dm.meindm.android.maut.network.MautStatus
import de.dm.meindm.android.maut.ui.MautActivity

/** Shows MautViewModel's state in MautActivity: the spinner while loading, then the result in its hint view. */
class MautUiStateObserver(private val activity: MautActivity) : Observer<MautUiState> {

    override fun onChanged(value: MautUiState) {
        val loading = value is MautUiState.Loading
        activity.loadingSpinner.visibility = if (loading) View.VISIBLE else View.GONE
        activity.hintView.visibility = if (loading) View.GONE else View.VISIBLE
        if (value !is MautUiState.Result) return
        // A null response, a null status or any status besides SUCCESS and ALREADY_CREATED falls
        // through to the failure texts.
        val (title, description) = when (value.response?.status) {
            MautStatus.SUCCESS -> R.string.maut_coupon_success_title to R.string.maut_coupon_success_description
            MautStatus.ALREADY_CREATED -> R.string.maut_coupon_already_created_title to R.string.maut_coupon_already_created_description
            else -> R.string.maut_coupon_failed_title to R.string.maut_coupon_failed_description
        }
        activity.hintView.setTitle(title)
        activity.hintView.setDescriptionText(description)
        activity.hintView.setButtonText(R.string.maut_coupon_button)
        activity.hintView.setPrimaryButtonListener { activity.dismiss() }
        // Set last, once the hint view holds the result texts and its button listener.
        activity.resultDelivered = true
    }
}
