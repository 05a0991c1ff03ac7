/*
 * Starts the Adjust SDK with a fixed app token and the given environment, hooks lifecycle
 * callbacks into the application, and exposes the SDK's device id and enabled state as read-only
 * properties.
 */
package de.dm.meindm.android.tracking.adjust

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import mp.Logger

object AdjustUtil {

    private const val ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN"
    private const val TAG = "AdjustUtil"

    internal fun init(application: Application, environment: String) {
        val config = AdjustConfig(application, ADJUST_APP_TOKEN, environment)
        // Arguments: secret id followed by the four secret info parts
        config.setAppSecret(
            0L,
            0L,
            0L,
            0L,
            0L,
        )
        Adjust.onCreate(config)
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        // Tracking is switched off right after start, so isEnabled reads false until it is
        // re-enabled.
        Adjust.setEnabled(false)
        Logger.log(TAG, "Started adjust sdk for environment $environment")
    }

    val adid: String? get() = Adjust.getAdid()

    val isEnabled: Boolean get() = Adjust.isEnabled()


}
