/*
 * Success hook for the clear flow: it ignores the Unit argument and queues a
 * ClearSessionSuccessLambda on the owner's scheduler.
 */
package app.consent.tcf

import de.dm.om.omconsentsdk.usercentrics.UsercentricsReadyStatusCallback

class ClearSessionTrigger(
    private val owner: ConsentManager,
    private val callback: UsercentricsReadyStatusCallback,
) : (Unit) -> Unit {
    override fun invoke(ignored: Unit) {
        owner.consentServices.scheduler.dispatch(
            ClearSessionSuccessLambda(owner, callback),
        )
    }
}
