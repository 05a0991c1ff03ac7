/*
 * Hands each TCF data delivery to the dispatcher's dispatchMain, wrapped with the callback in a
 * TcfDataCallbackTask.
 */
package app.consent.tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFData

class TcfDataListener(
        private val manager: ConsentManager,
        private val callback: (TCFData) -> Unit,
) : (TCFData) -> Unit {

    override fun invoke(tcfData: TCFData) {
        manager.container.dispatcher().dispatchMain(TcfDataCallbackTask(callback, tcfData))
    }
}
