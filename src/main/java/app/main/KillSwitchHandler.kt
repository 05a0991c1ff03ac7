/*
 * Acts on a kill switch delivered to the main activity, according to its level. BLOCK replaces the
 * whole task with a blocking activity. INFO shows a dialog unless one is already visible. NONE
 * moves on to the consent and notification-permission dialog. A null kill switch does nothing.
 */
package app.main

import android.content.Intent
import androidx.core.os.bundleOf
import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.MyDmApplication
import de.dm.meindm.android.killswitch.network.model.KillSwitch
import killswitch.KillSwitchLevel
import de.dm.meindm.android.killswitch.ui.BlockKillSwitchActivity
import killswitch.ui.KillSwitchDialogFragment
import app.logging.AppLogger

class KillSwitchHandler(private val activity: MainActivity) : Function1<KillSwitch?, Unit> {
    override fun invoke(ks: KillSwitch?) {
        ks?.let {
            val fm = activity.supportFragmentManager
            val showUsercentricsAndNotificationPermissionDialog: (() -> Unit) =
                activity::showUsercentricsAndNotificationPermissionDialog
            val applicationContext = activity.application as MyDmApplication
            when (ks.level) {
                KillSwitchLevel.BLOCK -> {
                    val intent = Intent(applicationContext.applicationContext, BlockKillSwitchActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the user
                    // cannot go back past the block screen. NEW_TASK is also required because the
                    // activity is started from the application context rather than from an
                    // activity.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("KILL_SWITCH_EXTRA", ks)
                    applicationContext.applicationContext.startActivity(intent)
                }

                KillSwitchLevel.INFO -> {
                    // Looking up the tag stops a repeated INFO delivery from stacking a second
                    // dialog. The show call below uses the same tag so this check can find the
                    // dialog.
                    if (fm.findFragmentByTag("INFO_KILL_SWITCH_FRAGMENT") == null) {
                        val dialog = KillSwitchDialogFragment()
                        dialog.arguments = bundleOf("KILL_SWITCH_EXTRA" to ks)
                        dialog.show(fm, "INFO_KILL_SWITCH_FRAGMENT")
                    } else {
                        AppLogger.e(KillSwitchDialogFragment.TAG, "Do not show info KillSwitch. Info KillSwitch is already visible.")
                    }
                }

                KillSwitchLevel.NONE -> showUsercentricsAndNotificationPermissionDialog()
            }
        }
    }
}
