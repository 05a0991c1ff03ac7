/*
 * A stateless no-argument function object whose every call returns false.
 */
package de.dm.meindm.android

internal object AlwaysFalse : Function0<Boolean> {
    override fun invoke(): Boolean = false
}
