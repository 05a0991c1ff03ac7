/*
 * Sends MAUT campaign triggers through an injected MautTriggerService, reading the feature flag
 * and customer data from injected repositories. Both entry points return early when the maut
 * feature flag is off, and both catch any Exception, log it under this class's tag and never
 * rethrow it. Triggering on app focus also needs a session and an endpoint URL, while the dmLive
 * coupon call returns the service's response or null.
 */
package maut.trigger

import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import app.logging.AppLogger
import de.dm.meindm.android.maut.network.DmLiveTriggerBody
import de.dm.meindm.android.maut.network.DmLiveTriggerPayload
import de.dm.meindm.android.maut.network.MautDmLiveResponse
import maut.trigger2.MautAsyncTriggerRequest
import maut.trigger2.MautTriggerService

class MautTrigger {
    private val mautRemoteDataSource: MautTriggerService by DiProperty()
    private val customerAccountService: AccountRepository by DiProperty()
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()

    suspend fun triggerAppFocus() {
        // feature flag
        if (!appConfigurationRepository.currentConfiguration.features.maut) {
            return
        }
        // user session
        if (customerAccountService.loginState == LoginState.LOGGED_OUT) {
            return
        }
        try {
            val customerId = customerAccountService.customerId
            // A missing maut endpoint block or trigger URL gives null, which is logged below
            // instead of sending a request.
            val triggerAppFocusUrl = mautRemoteDataSource.appConfigurationRepository.currentConfiguration.endpoints.maut?.appFocusTrigger
            if (triggerAppFocusUrl != null) {
                mautRemoteDataSource.networkClient.triggerAsyncCampaignSync(
                    MautAsyncTriggerRequest(
                        mautRemoteDataSource,
                        triggerAppFocusUrl,
                        customerId
                    )
                )
            } else {
                AppLogger.logError(
                    MautTriggerService.TAG,
                    "Url to trigger app focus to MAUT is not defined. Maybe an error in Endpoints configuration?"
                )
            }
        } catch (error: Exception) {
            AppLogger.logError(TAG, "Failed to trigger app in focus with MAUT.", error)
        }
    }

    suspend fun triggerDmLiveCoupon(showId: String, title: String, isLive: Boolean): MautDmLiveResponse? {
        // feature flag
        if (!appConfigurationRepository.currentConfiguration.features.maut) {
            return null
        }
        return try {
            val customerId = customerAccountService.customerId
            // For example, isLive true sends the type LIVE, and false sends ARCHIVE.
            val type = if (isLive) "LIVE" else "ARCHIVE"
            val body = DmLiveTriggerBody(
                customerId,
                DmLiveTriggerPayload(
                    showId,
                    type,
                    title
                )
            )
            mautRemoteDataSource.triggerLogin(body)
        } catch (error: Exception) {
            AppLogger.logError(TAG, "Failed to trigger dmLive coupon with MAUT.", error)
            null
        }
    }

    companion object {
        private val TAG = MautTrigger::class.java.simpleName
    }
}
