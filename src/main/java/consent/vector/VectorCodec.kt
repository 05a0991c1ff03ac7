/*
 * Reads and writes a vendor Vector as a bit string with a 16-bit highest vendor id, a 1-bit
 * encoding type and then either a bitfield or a list of range entries. decode walks the string
 * with n counting the bits consumed and stores that count as the vector's size. encode visits ids
 * 1..maxId once through a closure that builds the bitfield and the range segments side by side. It
 * then picks the format from the closure's final isRange value.
 */
package consent.vector

import app.tcf.Vector
import errors.ValidationException
import tcf2.IntValue

class VectorCodec {
    companion object {

        @Throws(Throwable::class)
        fun decode(value: String): Vector {
            var n = 0
            var s = value
            var vector: Vector

            // header: 16 bits highest vendor id, 1 bit encoding type
            if (value.length < 17) throw Throwable("Vector encoding too short: ${value.length}")
            val maxVendorId = IntCodec.decode(16, s.substring(0,16)).toInt()
            n += 16
            // From here s starts at the encoding-type bit, so the 12-bit count sits at s[1..13)
            // and the first entry at s index 13.
            s = value.substring(n)

            val encodingType = IntCodec.decode(1, s[0].toString()).toInt().let {
                n += 1
                when(it) {
                    0 -> VectorEncodingType.FIELD
                    1 -> VectorEncodingType.RANGE
                    else -> throw Throwable("Invalid Value for VectorEncodingType: $it"+", valid values are 0 and 1")
                }
            }

            val segmentCount: Int
            if (encodingType == VectorEncodingType.RANGE) {
                vector = Vector()
                // 12 bits entry count, then per entry a range flag, a start id and, for ranges, an end id
                if (s.length < 13) throw Throwable("Vector range encoding too short")
                segmentCount = IntCodec.decode(12, s.substring(1, 13)).toInt()
                n += 12
                var index = 13
                for (i in 0 until segmentCount) {
                    // Every entry needs at least 17 bits: its range flag and a 16-bit start id.
                    if (index + 17 > s.length) throw Throwable("Vector range entry exceeds encoding length")
                    val isRange = BoolBits.isOne(s[index].toString())
                    var start = IntCodec.decode(16, s.substring(index+1, index+17)).toInt()
                    if (start > maxVendorId) throw Throwable("Vendor id $start exceeds max vendor id $maxVendorId")

                    if (isRange) {
                        if (index + 33 > s.length) throw Throwable("Vector range entry exceeds encoding length")
                        // A range entry takes 33 bits; index moves past them first, so the end id
                        // is read from their last 16. A start above the end adds no ids.
                        index += 33
                        val end = IntCodec.decode(16, s.substring(index-16, index)).toInt()
                        if (end > maxVendorId) throw Throwable("Vendor id $end exceeds max vendor id $maxVendorId")
                        n += 33

                        if (start <= end) for (i in start..end) {
                            vector.add(i)
                        }
                    } else {
                        vector.add(start)
                        n += 17
                        index += 17
                    }
                }
            } else {
                // The bitfield follows the 17 header bits and is exactly maxVendorId long, so
                // decodeBitfield's length check passes; e.g. maxVendorId 5 needs at least 22
                // characters.
                n += maxVendorId
                if (n > value.length) throw Throwable("Vector bitfield exceeds encoding length")
                vector = BitfieldCodec.decodeBitfield(value.substring(17, n), maxVendorId)
            }
            // n replaces the size decodeBitfield set; for one single-id range entry it is
            // 16+1+12+17 = 46.
            vector.setSize(n)

            return vector
        }

        @Throws(ValidationException::class)
        fun encode(value: Vector): String {

            var block: MutableList<List<Int>> = mutableListOf()
            var segment: MutableList<Int> = mutableListOf()
            var isRange = false
            var bitField = ""
            // rangeLimit is the bitfield length of 16+1+maxId bits; index starts at the 29 header
            // bits of range encoding, gains 17 when a run opens and gains 16 when it closes.
            val rangeLimit = 17 + value.maxId
            var index = 29
            val field = callback@ { bool: Boolean, vendorId: Int ->
                bitField += BoolBits.toBit(bool)
                // range encoding is used above id 45 while the range bits stay shorter than the bitfield
                isRange = (value.maxId > 45 && index < rangeLimit)
                // isRange is reassigned on each call, and index only grows, so once isRange is
                // false it stays false. The final choice is the value from the call for maxId,
                // taken before that id's bits are added.
                if (!isRange || !bool) return@callback
                // A present id whose successor is absent closes a segment, either as a single or
                // as the end of an open run; ids inside a run change nothing.
                val nextElement = value.contains(vendorId + 1)
                if (!nextElement) {
                    segment.add(vendorId)
                    index += 16
                    block.add(segment.toList())
                    segment.clear()
                } else if (segment.size == 0) {
                    segment.add(vendorId)
                    index += 17
                }
            }

            val ten = IntCodec.encode(IntValue(value.maxId), 16)

            // visit every id up to the highest one
            for (n in 1..value.maxId) {
                field(value.contains(n), n)
            }

            // For ids 46 to 50 with maxId 50, index goes 29, 46, 62 against a limit of 67, so one
            // range entry is written in 16+1+12+33 = 62 bits.
            val firstPart = if (isRange) {
                var content = IntCodec.encode(IntValue(block.size), 12)
                for (item in block) {
                    val isSingle = (item.size == 1)
                    // The flag is "1" for a two-element start/end segment and "0" for a single id.
                    content += BoolBits.toBit(!isSingle)
                    content += IntCodec.encode(IntValue(item[0]), 16)
                    if (!isSingle) {
                        content += IntCodec.encode(IntValue(item[1]), 16)
                    }
                }
                "$ten${VectorEncodingType.RANGE.value}$content"
            } else {
                "$ten${VectorEncodingType.FIELD.value}$bitField"
           }

            return firstPart
        }
    }
}
