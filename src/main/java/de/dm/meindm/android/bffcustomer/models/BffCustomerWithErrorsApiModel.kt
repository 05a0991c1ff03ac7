/*
 * Serializable customer response that also carries per-service errors, read from the JSON key
 * childApiExceptions and empty when that key is absent. requireIdentification hands out the
 * identification only when the identification is present and no POSMIS error has status 400.
 */
package de.dm.meindm.android.bffcustomer.models

import de.dm.meindm.android.bffcustomer.models.error.BffCustomerFailureException
import de.dm.meindm.android.bffcustomer.models.error.BffCustomerResponseNoPosmisException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import failure.BffCustomerFailureService

@Serializable
data class BffCustomerWithErrorsApiModel(
    val name: String?,
    val customerId: String,
    val services: Services,
    val identification: Identification?,
    @SerialName("childApiExceptions")
    val errorList: ArrayList<BffCustomerFailureException> = arrayListOf(),
    val caching: Caching,
) {
    /**
     * Returns the identification, or throws if it is missing or the POSMIS service reported a 400 error.
     */
    @Throws(BffCustomerResponseNoPosmisException::class)
    fun requireIdentification(): Identification {
        val idf = identification ?: throw BffCustomerResponseNoPosmisException()
        // With no errors, the non-null identification is returned at once.
        if (errorList.isEmpty()) return idf
        errorList.forEach {
            // Only a 400 from POSMIS stops the call; errors from other services, and other status
            // codes, are ignored.
            if (it.statusCode == 400 && it.service == BffCustomerFailureService.POSMIS)
                throw BffCustomerResponseNoPosmisException()
        }
        return idf
    }
}
