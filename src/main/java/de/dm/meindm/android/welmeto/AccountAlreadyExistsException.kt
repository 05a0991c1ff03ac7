/*
 * Exception type that only passes an optional message to Exception.
 */
package de.dm.meindm.android.welmeto

class AccountAlreadyExistsException(
    message: String?,
) : Exception(message)
