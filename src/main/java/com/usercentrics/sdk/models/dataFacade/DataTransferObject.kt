/*
 * Builds a serializable snapshot of a consent decision. create() wraps the action and type into
 * DataTransferObjectConsent, maps each ConsentService into DataTransferObjectService, takes
 * settings fields plus the controller id, and stamps the current time in whole seconds. The JSON
 * key timestamp carries timestampInSeconds.
 */
package com.usercentrics.sdk.models.dataFacade

import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

import dk.DateTime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import nk.ConsentAction
import nk.ConsentService
import nk.ConsentType

@Serializable
data class DataTransferObject(
    val applicationVersion: String,
    val consent: DataTransferObjectConsent,
    val settings: DataTransferObjectSettings,
    val services: List<DataTransferObjectService>,
    @SerialName("timestamp")
    val timestampInSeconds: Long
) {
    /**
     * Fills applicationVersion with a fixed string, so callers supply only the other four values.
     */
    constructor(
        consent: DataTransferObjectConsent,
        settings: DataTransferObjectSettings,
        services: List<DataTransferObjectService>,
        timestampInSeconds: Long
    ) : this(
        "2.3.1",
        consent,
        settings,
        services,
        timestampInSeconds
    )

    companion object {
        fun create(
            settings: UsercentricsSettings,
            controllerId: String,
            services: List<ConsentService>,
            consentAction: ConsentAction,
            consentType: ConsentType
        ): DataTransferObject {
            val language = settings.language
            val consent = DataTransferObjectConsent(action = consentAction, type = consentType)
            // Keeps the order and count of the input services, and each entry carries its own
            // consent status.
            val dtoServices = services.map {
                DataTransferObjectService(it.id, it.name, it.consent.status, it.version, it.processorId)
            }
            val settings = DataTransferObjectSettings(settings.settingsId, controllerId, "", language, settings.version)

            // Current time converted from milliseconds to seconds
            val timestamp = DateTime().timestampInMillis() / 1000

            // Goes through the secondary constructor, so the fixed application version applies.
            // The timestamp division truncates, so 12,345,999 ms becomes 12,345 seconds.
            return DataTransferObject(consent, settings, dtoServices, timestamp)
        }
    }
}
