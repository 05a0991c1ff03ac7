/*
 * Function object that, when invoked, opens CustomerEngagementDebugActivity through an explicit
 * Intent from the given context.
 */
package app.debugsettings

import android.content.Context
import android.content.Intent
import de.dm.meindm.android.feature.customerengagement.CustomerEngagementDebugActivity

class OpenCustomerEngagementAction(private val owner: DebugSettingsViewModel, private val context: Context) : () -> Unit {
    override fun invoke() {
        with(owner) {
            context.startActivity(Intent(context, CustomerEngagementDebugActivity::class.java))
        }
    }
}
