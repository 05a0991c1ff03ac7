package de.dm.om.omtracking

import kotlin.jvm.internal.Ref

// Calls onZero once the shared counter has been counted down to zero.
internal class CountdownCompletionAlt(val counter : Ref.IntRef, val onZero: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        // Decrements first; calls after zero go negative and never re-trigger onZero.
        if (--counter.element == 0){
            onZero?.invoke()
        }
    }
}
