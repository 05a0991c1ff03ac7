package app.datasource

import com.horcrux.svg.i0_2
import flow.StartStrategy
import app.coroutines.ApplicationScope
/**
 * Each call reads the current context and builds a new eagerly started shared flow over its
 * kill-switch data.
 */
class ContextDataLoader(val owner: KillSwitchChecker) : () -> Any? {
    override fun invoke(): Any? {
        val context = owner.contextProvider.getContext()

        val data = context.killSwitchDataStore.data

        // Maps the data store contents and shares them in the application scope
        return i0_2.i(KillSwitchChecker.KillSwitchFlow(data, owner), ApplicationScope, StartStrategy.Eager, null)
    }
}
