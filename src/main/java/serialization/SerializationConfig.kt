/*
 * Holds the converter state that PluginInstaller passes to its request and response converter
 * blocks.
 */
package serialization

import contenttype.ContentTypeMatchable
import contenttype.ContentTypes
import converter.ContentConverter
import kotlin.reflect.KClass

class SerializationConfig {

    /**
     * Ties a converter to the content type it sends and to the matcher that decides which types it
     * accepts.
     */
    class ConverterEntry(
        val converter: ContentConverter,
        val contentTypeToSend: ContentTypes,
        val contentTypeMatcher: ContentTypeMatchable
    )

    /**
     * Starts as the union of two class sets, and turning it into a set drops classes listed in
     * both.
     */
    val converterClasses: MutableSet<KClass<*>> =
        (SerializerMapper.defaultConverterClasses + UrlTemplateParser.commonConverterClasses).toMutableSet()

    /**
     * Empty at first, and entries keep the order in which they are added.
     */
    val registrations: MutableList<ConverterEntry> = mutableListOf()
}
