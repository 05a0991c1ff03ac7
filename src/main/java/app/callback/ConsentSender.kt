/*
 * Builds consent-save payloads and posts them as JSON to the consents endpoint. onResult builds
 * one SaveConsentsData for a change cause, and onDismiss replays every stored buffer entry. Both
 * work inside the dispatcher's async block and pass each item to
 * createAndDispatchProtobufMessageForServerCall. getSettings supplies settings for building and
 * sending and throws when none are loaded, so these calls only succeed once settings exist.
 * ActionCallback and ErrorCallback are built with the same data that was sent, so whichever one
 * runs has that data.
 */
package app.callback

import app.consent3.SettingsService
import app.coroutine.CoroutineRunner
import app.network4.ActionInvoker
import app.network4.GetConsentsApi
import app.network4.RequestContext
import app.ui.model.SettingsStore
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBufferEntry
import com.usercentrics.sdk.v2.consent.data.ConsentStatusDto
import com.usercentrics.sdk.v2.consent.data.ConsentStringObject
import com.usercentrics.sdk.v2.consent.data.ConsentStringObjectDto
import com.usercentrics.sdk.v2.consent.data.DataTransferObject
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import com.usercentrics.sdk.v2.consent.data.SaveConsentsDto
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import consent.model.ChangeCause
import consent.storage.ConsentStorage
import consent3.ErrorLogger
import java.util.UUID
import kotlin.comparisons.compareValues
import json.JsonConfig

class ConsentSender(
    val dispatcher: CoroutineRunner,
    val logger: ErrorLogger,
    getConsentsApi: GetConsentsApi,
    val saveConsentsApi: RequestContext,
    val deviceStorage: ConsentStorage,
    val settingsService: SettingsService,
    val settingsLegacyInstance: SettingsStore,
) : ResultCallback {

    override fun onResult(cause: ChangeCause) {
        dispatcher.executeAsync {
            // A TCF string change sends an empty snapshot list but attaches the TC string and the
            // extra consent string. Any other cause sends the stored snapshots with neither
            // string.
            val data = if (cause == ChangeCause.TCF_STRING_CHANGE) {

                DataTransferObject.a(
                    getSettings(),
                    settingsLegacyInstance.getSettings().effectiveControllerId,
                    emptyList(),
                    cause,
                    cause.eventType(),
                ).let {
                    val extraConsentString = this.deviceStorage.getExtraConsentString()
                    val tcfData = this.deviceStorage.getTcfData()
                    // If the stored TC string is blank but the fallback is not, the object carries
                    // the fallback with an empty vendor map. If both are blank, the object is null
                    // and the payload later gets empty strings for both consent-string fields.
                    val tcString = tcfData.a
                    // Prefer the stored TCF data, fall back to the plain TC string without vendors
                    val consentStringObject = if (tcString.isNotBlank()) {
                        ConsentStringObject(tcString, tcfData.b)
                    } else {
                        val fallbackTcString = this.deviceStorage.getFallbackTcString()
                        if (fallbackTcString.isNotBlank()) {
                            ConsentStringObject(fallbackTcString, emptyMap())
                        } else {
                            null
                        }
                    }
                    SaveConsentsData(it, consentStringObject, extraConsentString)
                }
            } else {
                DataTransferObject.a(
                    getSettings(),
                    settingsLegacyInstance.getSettings().effectiveControllerId,
                    settingsLegacyInstance.getSettings().snapshots,
                    cause,
                    cause.eventType(),
                ).let {
                    SaveConsentsData(it, null, null)
                }
            }
            createAndDispatchProtobufMessageForServerCall(data)
        }
    }

    override fun onDismiss() {
        dispatcher.executeAsync {
            // Entries are sent one request each, in ascending order of their a field. The buffer
            // is only read here and is not cleared.
            this.deviceStorage.getConsentsBuffer().a.sortedWith(BufferEntryComparator()).forEach {
                createAndDispatchProtobufMessageForServerCall(it.b)
            }
        }
    }

    private fun createAndDispatchProtobufMessageForServerCall(data: SaveConsentsData) {
        // Each getSettings call throws IllegalStateException when no settings are loaded, which
        // aborts the send before any request is queued.
        val settings: UsercentricsSettings = getSettings()
        val settings1: UsercentricsSettings = getSettings()
        val actionCallback = ActionCallback(this, data)
        val errorCallback = ErrorCallback(this, data)
        val url = "${saveConsentsApi.networkResolver.getConsentsBaseUrl()}/consent/ua/3"
        val settings2 = saveConsentsApi.userAgent.value

        // Falls back to an empty string, so the field is still present when there is no consent
        // string.
        val stringConsentObj = data.b?.a ?: ""

        // Vendor map as [id, a, b, c] rows, timestamp converted from seconds to milliseconds
        val consentStringObjectDto = data.b?.let { consentString ->
            ConsentStringObjectDto(
                data.a.e * 1000,
                consentString.b.map { (vendorId, vendor) -> listOf(vendorId, vendor.a, vendor.b, vendor.c) },
            )
        }

        // The DTO is encoded to its own JSON string and nested inside the outer payload. For
        // example, a timestamp e of 1700000 seconds appears as 1700000000.
        val stringConsentObjectString = consentStringObjectDto?.let {
            JsonConfig.JsonCodec.encodeToString(ConsentStringObjectDto.serializer(), it)
        } ?: ""

        // Arguments are positional, so their order must match the SaveConsentsDto constructor. A
        // null extra consent string is sent as an empty string.
        val consentsPayload = SaveConsentsDto(
            data.a.b.a.a,
            settings2.appVersion,
            data.a.c.b,
            data.a.c.c,
            data.a.c.a,
            data.a.c.d,
            stringConsentObj,
            stringConsentObjectString,
            data.a.d.map { ConsentStatusDto(it.a, it.d, it.c) },
            settings2.bundleId,
            settings2.platform,
            settings1.z,
            settings.y,
            data.c ?: "",
        )

        val consentStringObj =
            JsonConfig.JsonCodec.encodeToString(SaveConsentsDto.serializer(), consentsPayload)

        // A fresh UUID is generated per call, so each replayed buffer entry gets its own request
        // ID.
        val headers = mapOf(
            "Accept" to "application/json",
            "Access-Control-Allow-Origin" to "*",
            "X-Request-ID" to UUID.randomUUID().toString(),
        )
        // The request goes through the queue; the outcome reaches actionCallback, wrapped in
        // ActionInvoker, or errorCallback.
        saveConsentsApi.requestQueue.post(
            url,
            consentStringObj,
            headers,
            ActionInvoker(actionCallback),
            errorCallback,
        )
    }

    private class BufferEntryComparator : Comparator<ConsentsBufferEntry> {
        override fun compare(o1: ConsentsBufferEntry, o2: ConsentsBufferEntry): Int {
            // compareValues orders a null key before any non-null key. Because sortedWith is
            // stable, entries with equal keys keep their buffer order.
            return compareValues(o1.a, o2.a)
        }
    }

    fun getSettings(): UsercentricsSettings {
        // The exception below is thrown when either the settings data or its settings field is
        // null.
        val settings = this.settingsService.getSettingsData()?.settings

        if (settings != null) {
            return settings
        }
        throw IllegalStateException("Consents Service requires a valid Settings state")
    }
}
