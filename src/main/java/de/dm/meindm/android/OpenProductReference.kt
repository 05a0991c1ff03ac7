/*
 * Forwards a string and a Boolean unchanged to MainActivity.openProduct as a two-argument
 * function.
 */
package de.dm.meindm.android

internal class OpenProductReference(receiver: MainActivity) : Function2<String, Boolean, Unit> {
    private val receiver = receiver

    override fun invoke(p1: String, p2: Boolean) {
        receiver.openProduct(p1, p2)
    }
}
