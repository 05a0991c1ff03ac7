/*
 * Performs an HTTP GET on the configured url with a client obtained from the data source, then
 * decodes the response body as a MaintenanceMessageApiModel. The request builder is configured and
 * executed inside one run block, which yields the response.
 */
package app.connection

import de.dm.meindm.android.core.maintenancemessages.model.MaintenanceMessageApiModel
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

internal class FetchMaintenanceMessageLambda(
    private val dataSource: MaintenanceMessagesDataSource,
    private val url: String,
) {
    suspend operator fun invoke(): MaintenanceMessageApiModel {
        val httpClient = dataSource.httpClientFactory.getHttpClient()
        val httpResponse = HttpRequestBuilder().run {
            // The qualified this is needed because inside run the receiver is the builder, so a
            // bare url would not refer to this class's string.
            url(urlString = this@FetchMaintenanceMessageLambda.url)
            method = HttpMethod.Get
            val httpStatement = HttpStatement(
                builder = this,
                client = httpClient
            )
            httpStatement.execute()
        }

        val typeInfo = typeInfo<MaintenanceMessageApiModel>()
        // The body is read as nullable and then cast, so a null body fails here rather than
        // reaching callers.
        return httpResponse.call.bodyNullable(typeInfo) as MaintenanceMessageApiModel
    }
}
