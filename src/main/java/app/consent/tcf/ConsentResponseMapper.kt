/*
 * Converts a PredefinedUIResponse into a UsercentricsConsentUserResponse, mapping the interaction
 * by ordinal and copying the consents and controller id unchanged.
 */
package app.consent.tcf

import com.usercentrics.sdk.ui.PredefinedUIResponse
import kotlin.NoWhenBranchMatchedException

object ConsentResponseMapper {
    fun toConsentResponse(response: PredefinedUIResponse): UsercentricsConsentUserResponse {
        return UsercentricsConsentUserResponse(
            userInteraction = when (response.userInteraction.ordinal) {
                0 -> ConsentUserInteraction.ACCEPT_ALL
                1 -> ConsentUserInteraction.DENY_ALL
                2 -> ConsentUserInteraction.GRANULAR
                3 -> ConsentUserInteraction.NO_INTERACTION
                else -> throw NoWhenBranchMatchedException()
            },
            consents = response.consents,
            controllerId = response.controllerId
        )
    }
}
