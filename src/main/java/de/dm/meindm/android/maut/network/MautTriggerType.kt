/*
 * Trigger kinds used by MautQrResponse; kotlinx.serialization matches each one by its constant
 * name.
 */
package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

@Serializable
enum class MautTriggerType {
  COUPON,
  UNKNOWN,
}
