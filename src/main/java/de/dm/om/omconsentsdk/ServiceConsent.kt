package de.dm.om.omconsentsdk

import com.usercentrics.sdk.UsercentricsServiceConsent

/**
 * Equality and hashing cover only serviceID and isConsentGiven; id is a derived alias.
 */
data class ServiceConsent internal constructor(
  /**
   * The ID of the service.
   */
  val serviceID: String,
  /**
   * Indicates if consent is given for the service.
   */
  val isConsentGiven: Boolean,
) {

  /**
   * The ID of the service.
   *
   * Equivalent to [serviceID].
   */
  val id: String
    get() = serviceID

  companion object {
    /**
     * Maps templateId to serviceID and status to isConsentGiven.
     */
    internal fun from(consent: UsercentricsServiceConsent) = ServiceConsent(
      serviceID = consent.templateId,
      isConsentGiven = consent.status,
    )
  }
}
