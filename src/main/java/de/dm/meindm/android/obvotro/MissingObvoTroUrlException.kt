/*
 * Exception type with no message or cause, thrown for a missing URL.
 */
package de.dm.meindm.android.obvotro

class MissingObvoTroUrlException : Exception()
