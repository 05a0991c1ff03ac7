/*
 * Exception with no message or cause, so callers tell it apart by type.
 */
package de.dm.meindm.android.welmeto

class NoAccountCreatedForThisNameException : Exception()
