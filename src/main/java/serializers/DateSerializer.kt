package serializers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Dates of the backends' JSON as ISO-8601 text ("2024-05-01T10:00:00.000+02:00"; seconds-only
 * and date-only forms are read too); written in UTC with milliseconds.
 */
object DateSerializer : KSerializer<Date> {

    /** Stands for "not sent": the epoch. */
    val DEFAULT_DATE = Date(0)

    private val patterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd")

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("serializers.DateSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeString(format(value))

    override fun deserialize(decoder: Decoder): Date = parse(decoder.decodeString())

    fun format(date: Date): String = formatter(patterns[0]).format(date)

    fun parse(text: String): Date {
        for (pattern in patterns) {
            try {
                return formatter(pattern).parse(text) ?: continue
            } catch (_: ParseException) {
            }
        }
        throw IllegalArgumentException("Not an ISO-8601 date: '$text'")
    }

    // SimpleDateFormat is not thread-safe, so each call gets its own.
    private fun formatter(pattern: String) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC"); isLenient = false }
}
