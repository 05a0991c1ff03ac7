/*
 * Identity kinds; attachIdentity passes value to the SDK as the identity type.
 */
package de.dm.om.omtracking.providers.sas

enum class SASIdentityType(
    val value: String) {
    IDENTITY_TYPE_EMAIL("email_id"),
    IDENTITY_TYPE_LOGIN("login_id"),
    IDENTITY_TYPE_CUSTOMER_ID("customer_id"),
}
