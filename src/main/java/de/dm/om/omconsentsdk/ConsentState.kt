package de.dm.om.omconsentsdk

import app.consent.tcf.UsercentricsConsentUserResponse
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError

data class ConsentState internal constructor(
  /**
   * Describes what may have changed if needed.
   */
  val changeReason: ConsentChangeReason,

  /**
   * Set of updated ServiceConsents.
   *
   * Null when the state carries no consents, e.g. after a reset or an error.
   */
  val consents: Set<ServiceConsent>? = null,

  /**
   * Set if an error has occurred.
   */
  val error: Error? = null,
) {
  companion object {
    /**
     * toSet drops consents that match in both serviceID and isConsentGiven.
     */
    internal fun from(
      response: UsercentricsConsentUserResponse,
      changeReason: ConsentChangeReason = ConsentChangeReason.CONSENT_UPDATED,
    ): ConsentState = ConsentState(
      changeReason = changeReason,
      consents = response.consents.map(ServiceConsent.Companion::from).toSet(),
    )

    /**
     * Without an explicit reason, shouldCollectConsent selects SHOULD_COLLECT_CONSENT, otherwise
     * INITIALIZED.
     */
    internal fun from(
      readyState: UsercentricsReadyStatus,
      changeReason: ConsentChangeReason = if (readyState.shouldCollectConsent) ConsentChangeReason.SHOULD_COLLECT_CONSENT else ConsentChangeReason.INITIALIZED,
    ): ConsentState = ConsentState(
      changeReason = changeReason,
      consents = readyState.consents.map(ServiceConsent.Companion::from).toSet(),
    )

    /**
     * Error states carry no consents; a null message becomes "Unknown Error".
     */
    internal fun from(error: UsercentricsError) = ConsentState(
      changeReason = ConsentChangeReason.ERROR,
      error = Error(error.message ?: "Unknown Error"),
    )

    /**
     * A reset state carries neither consents nor an error.
     */
    internal fun afterReset() = ConsentState(
      changeReason = ConsentChangeReason.RESET,
    )
  }
}
