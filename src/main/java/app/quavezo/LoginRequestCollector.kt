/*
 * Collects nullable action item types and starts LoginActivity from the fragment's context
 * whenever START_LOGIN arrives.
 */
package app.quavezo

import app.login2.ActionItemModel
import de.dm.meindm.android.login.LoginActivity
import de.dm.meindm.android.mydm.MyDmFragment
import kotlinx.coroutines.flow.FlowCollector

class LoginRequestCollector(@JvmField val fragment: MyDmFragment) : FlowCollector<ActionItemModel.ActionItemType?> {

    override suspend fun emit(value: ActionItemModel.ActionItemType?) {
        // Null and all other types are ignored. Each repeated START_LOGIN starts the activity
        // again.
        if (value == ActionItemModel.ActionItemType.START_LOGIN) {
            val context = fragment.requireContext()
            LoginActivity.start(context)
        }
    }
}
