/*
 * Customer-engagement event carrying a single id, typed AbTestClick.
 */
package de.dm.meindm.android.tracking

internal data class ClickEvent(
  val id: String,
) : CustomerEngagementEvent {
  override val eventType = CustomerEngagementEventType.AbTestClick
}
