package de.dm.om.omconsentsdk

import app.consent.tcf.UsercentricsConsentUserResponse

data class ConsentPromptResult internal constructor(
  /**
   * The user interaction type for the last consent prompt change.
   */
  val userInteraction: UserInteraction,

  /**
   * The ID of the user.
   */
  val userID: String,
) {
  companion object {
    /**
     * Copies the interaction type and takes userID from the response's controllerId.
     */
    internal fun from(result: UsercentricsConsentUserResponse) = ConsentPromptResult(
      userInteraction = UserInteraction.from(result.userInteraction),
      userID = result.controllerId,
    )
  }
}
