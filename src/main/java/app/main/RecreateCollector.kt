package app.main

import de.dm.meindm.android.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class RecreateCollector(
    private val activity: MainActivity

) : FlowCollector<String> {

    /**
     * Any emitted string recreates the activity; its content is never read.
     */
    override suspend fun emit(value: String) {
        activity.recreate()
    }
}
