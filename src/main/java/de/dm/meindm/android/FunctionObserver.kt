/*
 * Adapts a one-argument Kotlin function to an androidx lifecycle Observer and forwards every
 * onChanged value to it unchanged.
 */
package de.dm.meindm.android

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {


    override fun getFunctionDelegate(): Function<*> = function

    private val function = function

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }

    /**
     * Two adapters are equal when they wrap the same delegate, and hashCode uses that delegate
     * too, keeping it consistent with equals.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) function == other.getFunctionDelegate() else false

    override fun hashCode(): Int = function.hashCode()

}
