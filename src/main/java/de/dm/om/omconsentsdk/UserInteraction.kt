package de.dm.om.omconsentsdk

import app.consent.tcf.ConsentUserInteraction

enum class UserInteraction {
  /**
   * All consents have been accepted.
   */
  ACCEPT_ALL,

  /**
   * All consents have been denied.
   */
  DENY_ALL,

  /**
   * Custom selection of Consents.
   */
  GRANULAR,

  /**
   * Consent UI has been skipped without any user interaction.
   */
  NO_INTERACTION;

  internal companion object {
    /**
     * The when has no else branch, so every new ConsentUserInteraction value must be mapped here
     * before this compiles.
     */
    internal fun from(interaction: ConsentUserInteraction): UserInteraction = when (interaction) {
      ConsentUserInteraction.ACCEPT_ALL -> ACCEPT_ALL
      ConsentUserInteraction.DENY_ALL -> DENY_ALL
      ConsentUserInteraction.GRANULAR -> GRANULAR
      ConsentUserInteraction.NO_INTERACTION -> NO_INTERACTION
    }
  }
}
