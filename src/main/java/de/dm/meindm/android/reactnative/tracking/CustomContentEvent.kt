/*
 * Tracking event that merges the base fields, each entry of a React Native map, and the content
 * type into one string map.
 */
package de.dm.meindm.android.reactnative.tracking

import com.facebook.react.bridge.ReadableMap
import de.dm.meindm.android.tracking.events.AbstractCustomTrackingEvent

internal class CustomContentEvent(
  private val fields: ReadableMap,
  private val type: String,
) : AbstractCustomTrackingEvent("content_event") {

  override fun toMap(): Map<String, String> {
    val commonFields = super.toMap()
    val fieldsMap = buildMap {
      val iterator = fields.entryIterator
      while (iterator.hasNext()) {
        val (key, value) = iterator.next()
        put(key, value as String)
      }
    }
    // Later maps win on duplicate keys, so the type replaces a field of the same name, and fields
    // replace base entries.
    return commonFields + fieldsMap + mapOf("dmapp_content_type" to type)
  }
}
