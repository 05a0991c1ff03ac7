/*
 * Customer-engagement event recording a product added to a list, typed AddToList.
 */
package de.dm.meindm.android.tracking

internal data class AddToListEvent(
  val listType: String,
  val productId: String,
) : CustomerEngagementEvent {
  override val eventType = CustomerEngagementEventType.AddToList
}
