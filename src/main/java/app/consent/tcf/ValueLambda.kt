/*
 * Kind 0 invokes a ViewDataSubscriber and returns Unit. Any other kind chooses which sheet state
 * to report from a SheetStateHolder, and an anchor that is already set is returned outright.
 */
package app.consent.tcf

import sheet.SheetStateHolder

class ValueLambda(private val target: Any, private val kind: Int) : () -> Any {
        override fun invoke(): Any = when (kind) {
            0 -> {
                val callback = target as ViewDataSubscriber
                callback()
                Unit
            }
            else -> {
                val holder = target as SheetStateHolder
                val anchor = holder.anchor.value
                if (anchor != null) {
                    anchor
                } else {
                    val offset = holder.offset.currentOffset()
                    // With a NaN offset, the current state is returned unchanged.
                    if (offset.isNaN()) {
                        holder.currentState.value
                    } else {
                        val state = holder.currentState.value
                        val model = holder.sheetState()
                        val distance = model.distanceTo(state)
                        // Example: an offset of 300 and a current-state distance of 100 give
                        // distance < offset, so findAnchor(300, true) is used. A distance of 300
                        // or NaN keeps the state, and a null anchor falls back to it.
                        when {
                            distance == offset || distance.isNaN() -> state
                            distance < offset -> model.findAnchor(offset, true) ?: state
                            else -> model.findAnchor(offset, false) ?: state
                        }
                    }
                }
            }
        }
    }
