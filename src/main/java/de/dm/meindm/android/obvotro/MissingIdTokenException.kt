/*
 * Signals a missing ID token; it carries no message, cause or data.
 */
package de.dm.meindm.android.obvotro

class MissingIdTokenException : Exception()
