package de.dm.om.omconsentsdk

import android.content.Context
import de.dm.om.omconsentsdk.logger.Logger
import de.dm.om.omconsentsdk.usercentrics.OMConsentOptions
import kotlinx.coroutines.flow.SharedFlow

/**
 * Public entry point of the consent SDK. Only getConsentSessionQueryParam has a default body, an
 * empty map, so implementers must supply everything else. getConsents and shouldCollectConsent
 * suspend and need a coroutine caller. restart returns nothing, so the stream from start is the
 * only one a caller receives. The prompt methods take a plain Context, though their docs ask for
 * the current Activity.
 */
interface CustomerConsentApi {
  /**
   * Starts the consent SDK. To restart a running instance, use [restart] instead.
   *
   * @param omConsentOptions Optional settings to configure the consent SDK.
   *
   * @return [SharedFlow] to receive details about consent updates or SDK errors.
   */
  fun start(omConsentOptions: OMConsentOptions? = null): SharedFlow<ConsentState?>

  /**
   * Shuts down, then starts the consent SDK from a blank state.
   *
   * @param omConsentOptions Optional settings to configure the consent SDK.
   */
  fun restart(omConsentOptions: OMConsentOptions? = null)

  /**
   * Prompts the user for consent. The user's consent choices are stored by the SDK internally, so this method does not return consent data directly.
   *
   * @param context Current Activity to show the UI.
   * @param completion Gives information that the user interacted with the consent UI in some way.
   */
  fun promptForConsent(context: Context, completion: ((ConsentPromptResult) -> Unit)? = null)

  /**
   * Prompts the user for consent. The user's consent choices are stored by the SDK internally, so this method does not return consent data directly.
   *
   * @param context Current Activity to show the UI.
   * @param completion Gives information about the user's consent choices.
   */
  fun extendedPromptForConsent(context: Context, completion: ((ConsentPromptResult) -> Unit)? = null)

  /**
   * Resets all data collected by the SDK.
   */
  fun reset(afterReset: (() -> Unit)? = null)

  /**
   * Returns the current consents.
   */
  suspend fun getConsents(): List<ServiceConsent>

  /**
   * Returns true if consents should be collected.
   */
  suspend fun shouldCollectConsent(): Boolean

  /**
   * Exposes the logger to allow the application to send log messages.
   */
  val logger: Logger?

  /**
   * Exposes query parameters for use in HTTP requests to allow correlation of user consent.
   *
   * Empty by default.
   */
  fun getConsentSessionQueryParam(): Map<String, String> = emptyMap()

}
