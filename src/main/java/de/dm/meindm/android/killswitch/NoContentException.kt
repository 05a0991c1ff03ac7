/*
 * An unchecked exception with no message or cause, visible only inside its module.
 */
package de.dm.meindm.android.killswitch

internal class NoContentException : RuntimeException()
