/*
 * Function object that records ZalmeLiaOpenUserAction through the owner's appTracker, then starts
 * ZalmeLiaActivity from the given context.
 */
package app.debugsettings

import android.content.Context
import android.content.Intent
import de.dm.meindm.android.zalmelia.ZalmeLiaActivity
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.ZalmeLiaUserActionTrackingEvent

class OpenZalmeLiaAction(private val owner: DebugSettingsViewModel, private val context: Context) : () -> Unit {
    override fun invoke() {
        with(owner) {
            // Tracking runs first, so the event is recorded even if starting the activity throws.
            appTracker.track(ZalmeLiaUserActionTrackingEvent.ZalmeLiaOpenUserAction)
            context.startActivity(Intent(context, ZalmeLiaActivity::class.java))
        }
    }
}
