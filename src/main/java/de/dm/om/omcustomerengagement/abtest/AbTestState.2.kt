package de.dm.om.omcustomerengagement.abtest

import de.dm.om.omcustomerengagement.models.AbTest

/**
 * True only when both maps hold the same keys with equal values; entry order does not matter.
 */
fun Map<String, AbTest>.matchesTestsFrom(other: Map<String, AbTest>): Boolean {
    if (isNotEmpty()) {
        for ((key, value) in entries) {
            if (other[key] != value) {
                return false
            }
        }
    }
    // Every key here matched, so equal sizes mean the other map has no extra keys. An empty
    // receiver matches only an empty map.
    return size == other.size
}
