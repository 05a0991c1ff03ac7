/*
 * Fills a caller-supplied AppConfiguration_Tcf2 model from a dot-separated TC string, one segment
 * at a time. The first character of each segment gives a 3-bit type. That type picks a
 * SegmentType, which selects an ordered key list from SequenceMapper's item map. Keys are read in
 * that order from the segment's bit string, with a running offset that grows by each key's width.
 * Every segment writes into the same model instance, which is also the return value.
 */
package tcf2

import app.tcf.PurposeRestriction
import app.tcf.PurposeRestrictionVector
import app.tcf.Restriction
import app.tcf.SegmentType
import app.tcf.TcfPurposes
import consent.vector.BitfieldCodec
import consent.vector.BoolBits
import consent.vector.FixedWidthCodec
import consent.vector.IntCodec
import consent.vector.LetterCodec
import consent.vector.VectorCodec
import encoding.FieldSpec
import encoding.SequenceMapper
import encoding.SixBitEncoder
import errors.InvalidValueException
import errors.SixBitException
import sequence.SequenceMapType
import tcf2.NumberOrString.IntValue

/**
 * Holds no state; all work happens in the companion's functions.
 */
class TcStringDecoder {
   companion object {
      /**
       * Mutates tcModel and returns it. The model's tcStringVersion must already be 2, because it
       * is checked before any segment is read.
       */
      fun decode(encodedTCString: String, tcModel: AppConfiguration_Tcf2): AppConfiguration_Tcf2 {
         val tcStringVersion = tcModel.tcStringVersion
         if (tcStringVersion != 2) {
            throw SixBitException("Unable TCF String with version $tcStringVersion")
         }
         var decoded: AppConfiguration_Tcf2? = null
         // Segments are separated by dots and decoded in the order they appear.
         for (segment in encodedTCString.split(".")) {
            if (segment.isEmpty()) {
               throw SixBitException("Empty segment in TC string")
            }
            // Only the first character is converted here, so the segment type is known before the
            // whole bit string is built; its top 3 bits index TcfPurposes.PURPOSES.
            val segTypeBits = SixBitEncoder.toBits(segment.get(0).toString())
            val segmentTypeEnum = TcfPurposes.PURPOSES[IntCodec.parseBits(3, segTypeBits.substring(0, 3)).toInt()]
            val segTypeName = segmentTypeEnum.value
            // The whole segment is converted, including its first character, so every offset below
            // counts from the segment's first bit.
            val bitStr = SixBitEncoder.toBits(segment)
            if (segTypeName == "core") {
               // For the core segment the first 6 bits are taken as the version and stored before
               // the field loop runs.
               val version = IntCodec.parseBits(6, bitStr.substring(0, 6)).toInt()
               tcModel.version = IntValue(version)
            }
            // Non-core segments start after their 3-bit segment type
            var i = if (segTypeName == "core") 0 else 3
            // The cast requires the version map's type to be an ItemMap and throws
            // ClassCastException otherwise.
            val itemMap = SequenceMapper.versionMap.type as SequenceMapType.ItemMap
            // A name outside these four throws a plain Throwable rather than a SixBitException, so
            // callers catching only that type will not see it.
            val segmentType = when (segTypeName) {
               "publisherTC" -> SegmentType.PUBLISHER_TC
               "core" -> SegmentType.CORE
               "vendorsDisclosed" -> SegmentType.VENDORS_DISCLOSED
               "vendorsAllowed" -> SegmentType.VENDORS_ALLOWED
               else -> throw Throwable("Invalid Value for Segment Type: $segTypeName")
            }
            val fieldSequence = itemMap.fieldsBySegment[segmentType]
               ?: throw IllegalStateException("Unable to find fieldSequence")
            for (key in fieldSequence) {
               // A key with no spec, or a spec without a length, keeps a null length unless
               // SequenceMapper marks it variable-length. In that case the width is the model's
               // current numberOrString, which must be an IntValue or the cast throws.
               val spec: FieldSpec? = FieldSpec.find(key)
               var length: Int? = spec?.length
               if (length == null) {
                  if (SequenceMapper.isVariableLength(key)) {
                     length = (tcModel.numberOrString() as IntValue).value
                  }
               }
               // A length of zero skips the key and consumes no bits; a null length reads the key
               // from the rest of the segment.
               if (length == null || length != 0) {
                  // Example: at offset i = 40 with length 12, bits 40 through 51 are taken. With a
                  // null length, everything from 40 to the segment end is passed to the key's
                  // decoder.
                  val rawKeyBits = bitsAt(bitStr, i, if (length == null) bitStr.length else length + i)
                  when (key) {
                     "vendorConsents" -> {
                        tcModel.vendorConsents = VectorCodec.decode(rawKeyBits)
                     }
                     "cmpVersion" -> {
                        tcModel.cmpVersion = IntValue(IntCodec.parseBits(length ?: 0, rawKeyBits).toInt())
                     }
                     "numCustomPurposes" -> {
                        val numCustomPurposes = IntValue(IntCodec.parseBits(length ?: 0, rawKeyBits).toInt())
                        if (numCustomPurposes.value < 0) {
                           throw InvalidValueException("numCustomPurposes", numCustomPurposes)
                        }
                        tcModel.numCustomPurposes = numCustomPurposes.value
                     }
                     "policyVersion" -> {
                        tcModel.policyVersion = IntValue(IntCodec.parseBits(length ?: 0, rawKeyBits).toInt())
                     }
                     "purposeConsents" -> {
                        tcModel.purposeConsents = BitfieldCodec.decodeBitfield(rawKeyBits, length ?: 0)
                     }
                     "publisherCountryCode" -> {
                        tcModel.publisherCountryCode = LetterCodec.parse(length ?: 0, rawKeyBits)
                     }
                     "publisherCustomConsents" -> {
                        tcModel.publisherCustomConsents = BitfieldCodec.decodeBitfield(rawKeyBits, length ?: 0)
                     }
                     "consentScreen" -> {
                        tcModel.consentScreen = IntValue(IntCodec.parseBits(length ?: 0, rawKeyBits).toInt())
                     }
                     "isServiceSpecific" -> {
                        tcModel.isServiceSpecific = BoolBits.isOne(rawKeyBits)
                     }
                     "cmpId" -> {
                        tcModel.cmpId = IntValue(IntCodec.parseBits(length ?: 0, rawKeyBits).toInt())
                     }
                     "publisherRestrictions" -> {
                        // Layout read below: a 12-bit restriction count, then for each restriction
                        // a 6-bit purpose id, a 2-bit restriction code, a 12-bit entry count and
                        // its entries.
                        val publisherRestrictions = PurposeRestrictionVector(null)
                        // Starts past the 12-bit restriction count; bitIndex is relative to
                        // rawKeyBits, which begins at the segment offset i.
                        var bitIndex = 12
                        for (j in 0 until IntCodec.parseBits(12, bitsAt(rawKeyBits, 0, 12)).toInt()) {
                           val purposeID = IntCodec.parseBits(6, bitsAt(rawKeyBits, bitIndex, bitIndex + 6)).toInt()
                           val restrictionType = Restriction.fromCode(IntCodec.parseBits(2, bitsAt(rawKeyBits, bitIndex + 6, bitIndex + 8)).toInt())
                           val purposeRestriction = PurposeRestriction(purposeID, restrictionType)
                           // Skips the purpose, type and entry count in one step (6 + 2 + 12
                           // bits), so the entry count is then read from the 12 bits just behind
                           // bitIndex.
                           bitIndex += 20
                           for (k in 0 until IntCodec.parseBits(12, bitsAt(rawKeyBits, bitIndex - 12, bitIndex)).toInt()) {
                              // Each entry is either a single vendor id or a range of vendor ids
                              val isRange = BoolBits.isOne(bitsAt(rawKeyBits, bitIndex, bitIndex + 1))
                              // A range entry takes 33 bits (flag, start id, end id) and a single
                              // entry takes 17 bits (flag, id).
                              val startOrOnlyVendorID = IntCodec.parseBits(16, bitsAt(rawKeyBits, bitIndex + 1, bitIndex + 17)).toInt()
                              if (isRange) {
                                 // After this jump the end id is the 16 bits just behind bitIndex.
                                 // Example: one restriction holding one range ends at bitIndex 12
                                 // + 20 + 33 = 65.
                                 bitIndex += 33
                                 val endVendorID = IntCodec.parseBits(16, bitsAt(rawKeyBits, bitIndex - 16, bitIndex)).toInt()
                                 if (endVendorID < startOrOnlyVendorID) {
                                    throw SixBitException("Invalid RangeEntry: endVendorId $endVendorID is less than $startOrOnlyVendorID")
                                 }
                                 // Both ends are inclusive, so a range 5..7 adds vendors 5, 6 and
                                 // 7 with the same restriction.
                                 for (startOrOnlyVendorID2 in startOrOnlyVendorID..endVendorID) {
                                    publisherRestrictions.add(startOrOnlyVendorID2, purposeRestriction)
                                 }
                              } else {
                                 publisherRestrictions.add(startOrOnlyVendorID, purposeRestriction)
                                 // Example: one restriction with a single vendor ends at bitIndex
                                 // 12 + 20 + 17 = 49.
                                 bitIndex += 17
                              }
                           }
                        }
                        // The final bitIndex is the number of bits this key consumed, counted from
                        // the start of rawKeyBits.
                        publisherRestrictions.bitLength = bitIndex
                        tcModel.publisherRestrictions = publisherRestrictions
                     }
                     "version" -> {
                        tcModel.version = IntValue(IntCodec.parseBits(length ?: 0, rawKeyBits).toInt())
                     }
                     "useNonStandardStacks" -> {
                        tcModel.useNonStandardStacks = BoolBits.isOne(rawKeyBits)
                     }
                     "purposeLegitimateInterests" -> {
                        tcModel.purposeLegitimateInterests = BitfieldCodec.decodeBitfield(rawKeyBits, length ?: 0)
                     }
                     "publisherConsents" -> {
                        tcModel.publisherConsents = BitfieldCodec.decodeBitfield(rawKeyBits, length ?: 0)
                     }
                     "purposeOneTreatment" -> {
                        tcModel.purposeOneTreatment = BoolBits.isOne(rawKeyBits)
                     }
                     "consentLanguage" -> {
                        tcModel.consentLanguage = LetterCodec.parse(length ?: 0, rawKeyBits)
                     }
                     "vendorLegitimateInterests" -> {
                        tcModel.vendorLegitimateInterests = VectorCodec.decode(rawKeyBits)
                     }
                     "created" -> {
                        tcModel.created = FixedWidthCodec.parseBits(length ?: 0, rawKeyBits)
                     }
                     "publisherCustomLegitimateInterests" -> {
                        tcModel.publisherCustomLegitimateInterests = BitfieldCodec.decodeBitfield(rawKeyBits, length ?: 0)
                     }
                     "publisherLegitimateInterests" -> {
                        tcModel.publisherLegitimateInterests = BitfieldCodec.decodeBitfield(rawKeyBits, length ?: 0)
                     }
                     "lastUpdated" -> {
                        tcModel.lastUpdated = FixedWidthCodec.parseBits(length ?: 0, rawKeyBits)
                     }
                     "vendorListVersion" -> {
                        tcModel.vendorListVersion = IntValue(IntCodec.parseBits(length ?: 0, rawKeyBits).toInt())
                     }
                     "specialFeatureOptins" -> {
                        tcModel.specialFeatureOptins = BitfieldCodec.decodeBitfield(rawKeyBits, length ?: 0)
                     }
                     "vendorsDisclosed" -> {
                        tcModel.vendorsDisclosed = VectorCodec.decode(rawKeyBits)
                     }
                     "vendorsAllowed" -> {
                        tcModel.vendorsAllowed = VectorCodec.decode(rawKeyBits)
                     }
                     else -> throw SixBitException("Unable to set decoded version of the key: $key")
                  }
                  // Fixed and variable widths advance the offset directly. Otherwise the advance
                  // comes from the field the model returns for the key after it was set. Only
                  // IntField and SizedField carry a width; any other field kind throws.
                  if (length != null) {
                     i += length
                  } else {
                     i += when (val field = tcModel.fieldFor(key)) {
                        is FieldValue.IntField -> field.bits.value
                        is FieldValue.SizedField -> field.bits.value
                        else -> throw SixBitException("Unable to increase bitLength for key: $key")
                     }
                  }
               }
            }
            // Reassigned after each segment, so the returned model holds values from every
            // segment, with later segments overwriting any key they share.
            decoded = tcModel
         }
         return decoded ?: throw SixBitException("Unable to decode given TCModel", 0)
      }

      /**
       * Returns bits from start up to end, with end exclusive. The range is checked first, so a
       * short segment fails with a SixBitException that names the range rather than an index
       * error.
       */
      private fun bitsAt(bits: String, start: Int, end: Int): String {
         if (start < 0 || end < start || end > bits.length) {
            throw SixBitException("Bit range $start..$end is outside of the ${bits.length} available bits")
         }
         return bits.substring(start, end)
      }
   }
}
