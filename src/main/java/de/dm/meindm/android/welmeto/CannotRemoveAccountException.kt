/*
 * Exception type that only passes an optional message to Exception.
 */
package de.dm.meindm.android.welmeto

class CannotRemoveAccountException(
    message: String?,
) : Exception(message)
