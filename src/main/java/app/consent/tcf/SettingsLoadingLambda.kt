/*
 * Loads settings through the manager's loader, suspending and needing an ActionScope receiver.
 */
package app.consent.tcf

import app.coroutine.ActionScope

class SettingsLoadingLambda(private val manager: ConsentManager) {

    suspend fun ActionScope.load() = manager.settingsLoader().load()
}
