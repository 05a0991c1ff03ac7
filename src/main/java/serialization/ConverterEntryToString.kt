/*
 * Turns a converter entry into the string form of its converter.
 */
package serialization

class ConverterEntryToString :
    (SerializationConfig.ConverterEntry) -> String {
    override fun invoke(it: SerializationConfig.ConverterEntry): String =
        it.converter.toString()
}
