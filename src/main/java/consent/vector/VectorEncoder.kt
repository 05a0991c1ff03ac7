/*
 * Serialises purpose restrictions into a bit string that starts with a 12-bit count of map
 * entries. Then, for each restriction from getRestrictions(null), it writes a 6-bit purpose id, a
 * 2-bit weight, a 12-bit segment count and the segments. A restriction's ids come from the map
 * entry under its hash. They are grouped into single or start/end segments, and
 * config.restrictionIds bounds how far a segment can grow.
 */
package consent.vector

import app.tcf.PurposeRestrictionVector
import app.tcf.SortedSetHolder
import errors.ValidationException
import tcf2.IntValue

class VectorEncoder {
    companion object {

        @Throws(ValidationException::class)
        fun encode(prVector: PurposeRestrictionVector): String {

            val map = prVector.map
            val config = prVector.config
            val numVectors = map.size
            var acc = IntCodec.encode(IntValue(numVectors), 12)

            // An empty map or a missing config yields only the 12-bit count.
            if (map.isEmpty() || config == null) return acc

            val restrictions = prVector.getRestrictions(null)

            for (entry in restrictions) {
                // A null purposeId throws here.
                val purposeId = entry.purposeId!!
                acc += IntCodec.encode(IntValue(purposeId), 6)
                acc += IntCodec.encode(IntValue(entry.restrictionType.weight), 2)

                // the ids are written as segments, each either a single id or a start/end range
                var lastElement = -1
                var vectors = listOf<Int>()
                var segmentBits = ""
                var vectorCount = 0
                val hash = entry.hash()
                // A restriction with no entry under its hash gets a segment count of 0 and no
                // segments.
                if (map.containsKey(hash)) {
                    val vector = map[hash] as SortedSetHolder<Int>
                    vectors = vector.items.toList()
                }

                var firstElement = 0
                for ((idx, it) in vectors.withIndex()) {
                    // A firstElement of 0 means no segment is open, so the current id opens one
                    // and adds to the count.
                    if (firstElement == 0) {
                        firstElement = it
                        vectorCount++
                    }
                    if ((idx != vectors.size - 1)) {
                        val nextElement = vectors[idx + 1]
                        var endBlock = it
                        // endBlock becomes the first restrictionIds id above it, up to the last
                        // listed id; with no restrictionIds, or none found, it stays equal to it,
                        // so the next id closes the segment.
                        for (v in it + 1..vectors[vectors.size - 1]) {
                            val restrictionIds = config.restrictionIds
                            if (restrictionIds != null) {
                                // a segment only grows up to the next id listed in restrictionIds
                                if (restrictionIds.contains(v)) {
                                    endBlock = v
                                    break
                                }
                            }
                        }
                        // E.g. items [3,4,9] with restrictionIds {4,5,6}: 4 ≤ 4 extends the
                        // segment from 3, then 9 > 5 closes it as range 3-4, and 9 becomes a
                        // single, for a count of 2.
                        if (nextElement <= endBlock) {
                            continue
                        }
                    }

                    // the current segment ends here
                    lastElement = it
                    val isRange = lastElement != firstElement
                    segmentBits += "${BoolBits.toBit(isRange)}"
                    segmentBits += IntCodec.encode(IntValue(firstElement), 16)

                    if (isRange) {
                        segmentBits += IntCodec.encode(IntValue(lastElement), 16)
                    }
                    firstElement = 0
                }
                // the segment count is written before the segments
                acc += IntCodec.encode(IntValue(vectorCount), 12) + segmentBits
            }
            return acc
        }
    }

}
