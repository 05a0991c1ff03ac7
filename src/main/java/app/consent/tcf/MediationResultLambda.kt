/*
 * Hands the captured mediation payload to mediationHandler when the scheduler runs it.
 */
package app.consent.tcf

import com.usercentrics.sdk.mediation.data.MediationResultPayload

class MediationResultLambda(private val payload: MediationResultPayload) : () -> Unit {
    override fun invoke() = mediationHandler.handle(payload)
}
