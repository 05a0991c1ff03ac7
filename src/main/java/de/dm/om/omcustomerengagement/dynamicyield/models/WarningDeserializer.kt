/*
 * Turns a warning's JSON into a Warning, accepting either an object with message, type and code
 * keys or a bare primitive taken as the message; any other shape or any thrown error yields null
 * instead of an exception.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

internal class WarningDeserializer : JsonDeserializer<Warning?> {
    override fun deserialize(
        jsonElement: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): Warning? = try {
            when {
                jsonElement?.isJsonObject == true -> parseAsObject(jsonElement as JsonObject)
                // Anything that is not an object is cast to JsonPrimitive, so arrays and JSON null
                // fail the cast, reach the catch and return null.
                jsonElement?.isJsonObject == false -> parseAsPrimitive(jsonElement as JsonPrimitive)
                else -> null
            }
        } catch (e: Throwable) {
            null
        }

    companion object {
        /**
         * A key missing from the object leaves that field null.
         */
        fun parseAsObject(jsonObject: JsonObject): Warning = Warning(
            message = jsonObject["message"]?.toString(),
            type = jsonObject["type"]?.toString(),
            code = jsonObject["code"]?.toString()
        )

        fun parseAsPrimitive(jsonObject: JsonPrimitive): Warning = Warning(
            message = jsonObject.toString()
        )
    }
}
