/*
 * Adapts a failure callback so that each Throwable it receives goes to the scheduler inside a
 * ClearSessionFailureLambda and is not reported inline.
 */
package app.consent.tcf

import de.dm.om.omconsentsdk.usercentrics.UsercentricsErrorHandler

class ClearSessionErrorHandler(
    private val owner: ConsentManager,
    private val callback: UsercentricsErrorHandler,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        owner.consentServices.scheduler.dispatch(
            ClearSessionFailureLambda(error, owner, callback),
        )
    }
}
