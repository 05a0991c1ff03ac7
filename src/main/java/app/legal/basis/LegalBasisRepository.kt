/*
 * Loads legal-basis translations by label and keeps the result in the legalBasis property.
 */
package app.legal.basis

import app.translations.TranslationRepository
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

class LegalBasisRepository(private val translationRepository: TranslationRepository) :
        LegalBasisProvider {

    /**
     * Stays null until a fetch succeeds; if a fetch throws, the previous value stays.
     */
    override var legalBasis: LegalBasisLocalization? = null

    @Throws(UsercentricsException::class)
    override suspend fun fetchLegalBasis(label: String) {
        legalBasis = translationRepository.loadTranslations(label)
    }
}
