/*
 * Plain Exception subclass without message or cause; only its type distinguishes it.
 */
package de.dm.meindm.android.bffcustomer.models.error

class InvalidCartIdException : Exception()
