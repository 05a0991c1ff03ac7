package de.dm.om.omtracking

import kotlin.jvm.internal.Ref

// Calls onZero once the shared counter has been counted down to zero.
internal class CountdownCompletion(val counter : Ref.IntRef, val onZero: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        // Decrements first; onZero runs only on the call reaching exactly zero.
        if (--counter.element == 0){
            onZero?.invoke()
        }
    }
}
