package app.connection

import content.HttpClientFactory
import content.NetworkCallHandler

import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.core.maintenancemessages.model.MaintenanceMessageApiModel

class MaintenanceMessagesDataSource {
    /**
     * Each DiProperty is keyed by the Kotlin class of the dependency it resolves: the network
     * call, the client factory and the configuration repository.
     */
    private val connectedKtorCall: NetworkCallHandler by DiProperty()
    internal val httpClientFactory: HttpClientFactory by DiProperty()
    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()

    /**
     * Reads the configured endpoint, then runs the maintenance message fetch through the network
     * check.
     */
    suspend fun loadMessage(): MaintenanceMessageApiModel {
        // If settings or its endpoint is missing, this chain throws.
        val endpoint = appConfigurationRepository.currentConfiguration.settings!!.endpoint
        return connectedKtorCall.executeWithNetworkCheck { FetchMaintenanceMessageLambda(this, endpoint)() }
    }
}
