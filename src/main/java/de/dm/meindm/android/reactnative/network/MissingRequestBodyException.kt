/*
 * Declares an unchecked exception type that has no message, cause or fields.
 */
package de.dm.meindm.android.reactnative.network

class MissingRequestBodyException : RuntimeException()
