/*
 * Pairs an ErrorCauses type with optional details text, compared by value.
 */
package checkout.summary.model

import de.dm.meindm.android.zalmelia.checkout.summary.network.model.ErrorCauses

data class SummaryError(val type: ErrorCauses, val details: String?) {

}
