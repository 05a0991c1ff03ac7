/*
 * Serializable GraphQL request body, by default the argument-free client location query.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class GraphQLQuery(
    val operationName: String,
    val query: String,
    val variables: GetConsentsVariables?
) {
    /**
     * Variables stay null since this query declares no parameters.
     */
    constructor() : this(
        "clientLocation",
        "query clientLocation { clientLocation { countryCode countryName regionCode } }",
        null
    )
}
