/*
 * SdkModule whose initialize and attach do nothing, so registering it changes neither SdkCore nor
 * the context.
 */
package sdk.plugin

import android.content.Context
import modules.SdkModule
import core.SdkCore

class PluginInitializer : SdkModule {

    override fun initialize(sdkCore: SdkCore, context: Context) {}

    override fun attach(context: Context?) {}

    // Always throws.
    fun setDebugEnabled(enabled: Boolean) {
        throw NullPointerException()
    }
}
