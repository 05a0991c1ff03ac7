/*
 * Hosts CustomerEngagementDebugUi's variant override screen in Compose and passes it the
 * CustomerEngagementApi taken from DiContainer, so the screen works on the same API instance as
 * the rest of the app.
 */
package de.dm.meindm.android.feature.customerengagement

import android.os.Bundle
import androidx.activity.ComponentActivity
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import de.dm.om.omcustomerengagement.ui.CustomerEngagementDebugUi
import app.config.dm.DiContainer
import androidx.activity.compose.setContent

class CustomerEngagementDebugActivity  : ComponentActivity() {

    private val customerEngagementApi: CustomerEngagementApi by DiContainer.property()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            CustomerEngagementDebugUi.VariantOverrideScreen(customerEngagementApi = customerEngagementApi)
        }
    }

    companion object
}
