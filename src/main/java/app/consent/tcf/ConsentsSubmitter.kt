/*
 * Builds a ConsentSaveRequest from service consents and request settings, saves it through the
 * navigation component and returns that call's Result.
 */
package app.consent.tcf

import com.usercentrics.sdk.UsercentricsServiceConsent
import request.ConsentSaveRequest
import request.ServiceConsentsRequest

class ConsentsSubmitter(
    private val owner: ConsentManager,
    private val services: ArrayList<UsercentricsServiceConsent>,
    private val settings: ServiceConsentsRequest,
) {
    fun submit(): Result<SettingsSnapshot> {
        val repository = owner.consentServices.translationsLazy.value
        // ccpaConsent stays null when CCPA is off; when CCPA is on, a missing enabled value
        // becomes false.
        val ccpaConsent = if (repository.isCcpaEnabled()) {
            owner.consentServices.repositoryLazy.value.ccpaState().enabled ?: false
        } else {
            null
        }

        // If two services produce the same key, associate keeps the value from the later one.
        val consentsMap = services.associate { it.a to it.b }
        return owner.consentServices.navigationLazy.value.save(
            ConsentSaveRequest(
                consentsMap = consentsMap,
                serviceConsents = settings,
                ccpaConsent = ccpaConsent,
            ),
        )
    }
}
