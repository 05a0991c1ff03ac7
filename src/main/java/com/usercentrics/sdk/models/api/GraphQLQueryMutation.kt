/*
 * Serializable request body for the saveConsents GraphQL mutation, pairing fixed operation text
 * with caller-supplied variables.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class GraphQLQueryMutation(
    val operationName: String,
    val query: String,
    val variables: SaveConsentsVariables?
) {
    /**
     * The \$ escapes keep GraphQL variable names literal instead of Kotlin string templates.
     */
    constructor(variables: SaveConsentsVariables?) : this(
        "saveConsents",
        "mutation saveConsents(\$consents: [NewCreateConsentInput], \$consentString: ConsentString) { " +
            "saveConsents(consents: \$consents, consentString: \$consentString) { data { consentId } } }",
        variables
    )
}
