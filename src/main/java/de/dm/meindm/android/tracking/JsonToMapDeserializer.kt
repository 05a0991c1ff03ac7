/*
 * Decodes a JSON payload into a map whose only key is "MobileMessage", holding the text of
 * data.MobileMessage.
 */
package de.dm.meindm.android.tracking

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object JsonToMapDeserializer : DeserializationStrategy<Map<String, String>> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("JsonMap")

    override fun deserialize(decoder: Decoder): Map<String, String> {
        // Reading the raw element tree needs a JsonDecoder; other formats stop here with
        // IllegalStateException.
        val jsonDecoder = decoder as? JsonDecoder ?: error("Can be deserialized only by JSON")
        val json = jsonDecoder.decodeJsonElement().jsonObject
        val mobileMessage =
            (json["data"] as JsonObject).get("MobileMessage").toString()
        // Every top-level entry maps to the same pair, so toMap() collapses them into one entry.
        return json.map { "MobileMessage" to mobileMessage }.toMap()
    }
}
