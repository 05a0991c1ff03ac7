/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package de.dm.meindm.android.network.ktor

class NoNetworkConnectionException : RuntimeException()
