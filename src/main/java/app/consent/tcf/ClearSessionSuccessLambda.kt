/*
 * Runs after a successful clear: it logs the success, then passes the owner's readyStatus, read at
 * call time, to the callback.
 */
package app.consent.tcf

import de.dm.om.omconsentsdk.usercentrics.UsercentricsReadyStatusCallback

class ClearSessionSuccessLambda(
    private val owner: ConsentManager,
    private val callback: UsercentricsReadyStatusCallback,
) : () -> Unit {
    override fun invoke() {
        owner.consentServices.logger.log("Clear User Session finished with success", null)
        callback.invoke(owner.readyStatus())
    }
}
