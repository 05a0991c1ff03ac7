/*
 * Works as one function object whose behaviour depends on kind. Kind 0 sets target, a String, as
 * the content description of the semantics receiver it is given. Any other kind reads its argument
 * as a Boolean and turns SAS on or off through the handler's app tracker.
 */
package app.consent.state

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import de.dm.meindm.android.tracking.AppTracker
import tracking2.SasConsentHandler

class ConfigLambda internal constructor(
    private val kind: Int,
    private val target: Any,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The unchecked casts throw ClassCastException if the argument or target does not
                // match the kind.
                val properties = p1 as SemanticsPropertyReceiver
                val text = target as String
                properties.contentDescription = text
                Unit
            }

            else -> {
                val enabled = p1 as Boolean
                val handler = target as SasConsentHandler
                val appTracker: AppTracker = handler.appTracker
                if (enabled) {
                    appTracker.enableSas()
                } else {
                    appTracker.disableSas()
                }
                Unit
            }
        }
    }
}
