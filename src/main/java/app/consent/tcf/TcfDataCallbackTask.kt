/*
 * Binds TCF data to a callback so both run later as one no-argument task.
 */
package app.consent.tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFData

class TcfDataCallbackTask(
        private val callback: (TCFData) -> Unit,
        private val data: TCFData
) : () -> Unit {

    override fun invoke() = callback(data)
}
