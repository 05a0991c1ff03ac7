/*
 * Builds the consent disclosure list for a cookie information URL off the main thread. TCF vendor
 * data and declarations are read first, then the disclosure JSON is downloaded and decoded. The
 * mapper combines these with the current consent settings. The finished list, or the failure, is
 * handed to the caller's callbacks on the main thread.
 */
package app.consent5

import app.callbacks.ConsentCallback
import app.callbacks.ErrorCallback
import app.tcf.TcfService
import app.cookie.CookieInformationHolder
import app.ui.model.SettingsStore
import app.coroutine.CoroutineRunner
import consent.disclosures.DisclosureListMapper
import consent.model.ConsentSettings
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import app.json.JsonConfig
import kotlinx.serialization.decodeFromString

internal class ConsentInfoService(
    private val dispatcher: CoroutineRunner,
    private val tcfService: TcfService,
    private val cookieInformationRepository: CookieInformationHolder,
    private val settingsLegacy: SettingsStore
) : CookieInformationService {

    /**
     * Yields null when any step in the settings chain, from consent to consentSettings, is
     * missing.
     */
    override fun currentConsentSettings(): ConsentSettings? {
        return settingsLegacy.getSettings().consent?.configuration?.consentSettings
    }

    override fun fetchCookieInfo(
        cookieInfoURL: String,
        onSuccess: ConsentCallback,
        onError: ErrorCallback
    ) {
        // The network call and decoding run inside executeAsync, and both callbacks are posted
        // through executeOnMain.
        dispatcher.executeAsync {
            // A missing vendor list throws here, so the block fails and the error path runs.
            val vendorResult = tcfService.vendorList()!!
            val declarations = tcfService.declarations()
            // Purposes come from the declarations when present, otherwise from the vendor list
            val tcfDisclosures = if (declarations != null) declarations.a else vendorResult.f

            // currentConsentSettings() must be non-null when this runs; if it is null, the !!
            // throws and the failure reaches onError.
            DisclosureListMapper(
                disclosures = JsonConfig.json.decodeFromString<ConsentDisclosureObject>(
                    cookieInformationRepository.cookieInformationApi
                        .httpClient
                        .get(cookieInfoURL)
                        .body
                ),
                currentConsentSettings = currentConsentSettings()!!,
                tcfDisclosures = tcfDisclosures.orEmpty()
            )
                .buildDisclosureList()
        }
            .onSuccess { consents ->
                dispatcher.executeOnMain { onSuccess(consents) }
            }
            .onFailure { dispatcher.executeOnMain { onError(it) } }
    }
}
