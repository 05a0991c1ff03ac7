/*
 * Holds one warning's optional type, code and message, parsed through WarningDeserializer, and
 * renders them as one log string.
 */
package de.dm.om.omcustomerengagement.dynamicyield.models

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(WarningDeserializer::class)
data class Warning(
    val type: String? = null,
    val code: String? = null,
    val message: String? = null,
) {
    val asLog: String get() = "code: $code, message: $message, type: $type "
}
