package de.dm.meindm.android.feature.customerengagement

import android.os.Bundle
import d.j_2
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import de.dm.om.omcustomerengagement.ui.CustomerEngagementDebugUi
import app.config.dm.DiContainer
import e.l_2

/**
 * Debug screen that shows the variant override UI, backed by the injected CustomerEngagementApi.
 */
class CustomerEngagementDebugActivity  : j_2() {

    private val customerEngagementApi: CustomerEngagementApi by DiContainer.property()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        l_2.a(this) {
            CustomerEngagementDebugUi.VariantOverrideScreen(customerEngagementApi = customerEngagementApi)
        }
    }

    companion object
}
