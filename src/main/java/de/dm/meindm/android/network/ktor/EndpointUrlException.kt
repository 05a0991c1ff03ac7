/*
 * Plain Exception subclass whose only state is the message given at construction.
 */
package de.dm.meindm.android.network.ktor

class EndpointUrlException(message: String) : Exception(message)
