package app.main

import app.support.MainActivityRestartEvent
import de.dm.meindm.android.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class RecreateCollector(
    private val activity: MainActivity

) : FlowCollector<MainActivityRestartEvent> {

    /**
     * Any restart event recreates the activity; its content is never read.
     */
    override suspend fun emit(value: MainActivityRestartEvent) {
        activity.recreate()
    }
}
