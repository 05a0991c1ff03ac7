/*
 * Hosts the React Native Payback screen and sends its two help views to native destinations. The
 * props getter wraps the activation code and state from the navigation arguments. The companion
 * navigate forwards only a title to the help screens and takes no parameters.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import app.navargs.PaybackFragmentArgs

import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

import org.json.JSONObject

class PaybackFragment : ReactFragment(BasicPageTrackingEvent.PaybackPageEvent) {

    val screenName: String = "PaybackScreen"

    private val navArgs by navArgs<PaybackFragmentArgs>()

    override val componentName: String
        get() = screenName

    /**
     * If either value is present, this builds {"activation":{...}}. org.json's put drops a null
     * value, so a code of "c" alone gives {"activation":{"code":"c"}}. If neither is present, the
     * result is an empty string.
     */
    override val initialProps: String
        get() = if (navArgs.code != null || navArgs.state != null) {
            JSONObject()
                .putOpt(
                    "activation",
                    JSONObject()
                        .put("code", navArgs.code)
                        .put("state", navArgs.state)
                )
                .toString()
        } else {
            ""
        }

    companion object {

        @JvmStatic
        fun navigate(
            navController: NavController,
            reactNativeComponentName: String?,
            title: String?
        ) {
            // Only these two names are handled, and null or any other name throws.
            when (reactNativeComponentName) {

                "PaybackPointsHelpView" -> navController.navigate(
                    PaybackDirections.paybackToPaybackHelpPointsAction(title)
                )

                "PaybackCardHelpView" -> navController.navigate(
                    PaybackDirections.paybackToPaybackHelpCardAction(title)
                )

                else -> throw IllegalStateException(
                    "Unhandled navigation target $reactNativeComponentName for PaybackScreen"
                )
            }
        }
    }
}
