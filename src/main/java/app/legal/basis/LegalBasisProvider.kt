/*
 * Exposes the last loaded legal-basis localization and a suspending call that loads it by label.
 */
package app.legal.basis

import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

interface LegalBasisProvider {

    val legalBasis: LegalBasisLocalization?

    @Throws(UsercentricsException::class) suspend fun fetchLegalBasis(label: String)
}
