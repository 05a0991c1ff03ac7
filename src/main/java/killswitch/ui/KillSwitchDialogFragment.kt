/*
 * Shows the kill switch alert with an OK button that dismisses it and an update button that opens
 * the store URL from the configuration. onCreate watches the kill switch state and closes the
 * dialog once the level stops being INFO after having been INFO. onCreateDialog casts the host
 * activity to KillSwitchActions so that onCancel can report a cancellation; a host that does not
 * implement it is only logged.
 */
package killswitch.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asLiveData
import app.logging.AppLogger
import app.config.dm.DiProperty
import killswitch.KillSwitchChecker
import killswitch.KillSwitchLevel
import android.content.Intent
import android.net.Uri
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.R
/**
 * Dialog shown for the kill switch. When it is cancelled, the hosting activity is notified through
 * [KillSwitchActions].
 */
class KillSwitchDialogFragment: DialogFragment()
{

    companion object {
        val TAG: String = KillSwitchDialogFragment::class.java.simpleName
        private val logTag: String = TAG
    }

    interface KillSwitchActions {
        fun onKillSwitchDismissed()
    }

    /**
     * Stays null when the host activity is not a KillSwitchActions, and the safe call in onCancel
     * then does nothing.
     */
    var actions: KillSwitchActions? = null

    private val killSwitchService by DiProperty<KillSwitchChecker>(KillSwitchChecker::class)
    private val appConfigurationRepository by DiProperty<AppConfigurationRepository>(AppConfigurationRepository::class)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a cancel, such as back or a touch outside, reaches here; the dismiss() calls from
        // the buttons do not notify the host.
        actions?.onKillSwitchDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog has no fragment view, so the state is observed with the fragment lifecycle.
        var sawInfo = false
        killSwitchService.killSwitchState
            .asLiveData()
            .observe(this) { killSwitchState ->
                // The dialog goes once the level changes away from INFO.
                if (killSwitchState?.level == KillSwitchLevel.INFO) sawInfo = true
                else if (sawInfo) dismiss()
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val requireActivity: FragmentActivity = requireActivity()
        try {
            actions = requireActivity as KillSwitchActions
        } catch (castException: ClassCastException) {
            AppLogger.logError(
                logTag,
                "$requireActivity does not implement KillSwitchActions."
            )
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.apply {
            setTitle(R.string.killswitch_title)
            setMessage(R.string.killswitch_message)
            setNegativeButton(
                android.R.string.ok,
            ) { _, _ -> dismiss() }
            // The store URL is read from the configuration when the button is pressed, not when
            // the dialog is built.
            setPositiveButton(
                R.string.update_meindl,
            ) { _, _ ->
                // Update: the store page of the app.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appConfigurationRepository.currentConfiguration.endpoints.killswitch.playStoreUrl)))
            }
        }

        return builder.create()
    }
}
