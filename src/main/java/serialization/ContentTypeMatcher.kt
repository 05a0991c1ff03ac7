package serialization

import contenttype.ContentTypeMatchable
import contenttype.ContentTypes

/**
 * Matches by asking the given content type whether it is compatible with the stored one.
 */
class ContentTypeMatcher(val contentType: ContentTypes) :
    ContentTypeMatchable {
    /**
     * The parameter shadows the property, so this.contentType names the stored value.
     */
    override fun matches(contentType: ContentTypes): Boolean = contentType.isCompatibleWith(this.contentType)
}
