@file:JvmName("LoggerKt")

package de.dm.om.omconsentsdk.logger


/**
 * Each message gets "[Consent]: " through prefixed, for example from the Logger defaults.
 */
private const val DOMAIN: String = "Consent"

/**
 * Adds prefix with [DOMAIN] name to the log message.
 */
internal val String.prefixed: String
    get() = "[$DOMAIN]: $this"
