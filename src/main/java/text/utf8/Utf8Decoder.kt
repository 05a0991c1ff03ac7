/*
 * Decodes a byte range as UTF-8 into a String, one lead byte at a time. The lead byte's high bits
 * select a 1-, 2-, 3- or 4-byte branch. Each branch checks the following bytes with isUtf8Cont and
 * rebuilds the code point with shifts and XOR masks. It writes U+FFFD for truncated, overlong,
 * surrogate or out-of-range sequences. The CharArray is sized to the byte count because no
 * sequence yields more chars than bytes, and only the first j chars become the result.
 */
package text.utf8

// Decodes the bytes in [beginIndex, endIndex) as UTF-8, replacing malformed sequences with U+FFFD.
fun ByteArray.decodeUtf8(
    beginIndex: Int,
    endIndex: Int
): String {

    // An empty range (beginIndex == endIndex) passes this check and returns an empty string.
    if (beginIndex < 0 ||
        endIndex > size ||
        beginIndex > endIndex
    ) {
        throw IndexOutOfBoundsException(
            "size=$size beginIndex=$beginIndex endIndex=$endIndex"
        )
    }

    val chars = CharArray(endIndex - beginIndex)

    var i = beginIndex
    var j = 0
    while (i < endIndex) {
        val c = this[i].toInt()
        when {
            // Bytes are signed, so non-negative ones are ASCII; runs of them are copied in a tight
            // inner loop until the next byte of 0x80 or above.
            c >= 0 -> {
                chars[j++] = c.toChar()
                i++
                while (i < endIndex && this[i] >= 0) {
                    chars[j++] = this[i].toInt().toChar()
                    i++
                }
            }

            // A signed byte shifted right by 5 equals -2 exactly for 110xxxxx leads (0xC0–0xDF).
            // For example 0xC3 is -61, and -61 shr 5 is -2.
            c shr 5 == -2 -> {
                if (endIndex <= i + 1) {
                    chars[j++] = '\uFFFD'
                    i += if (endIndex > i + 1 && this[i + 1].isUtf8Cont()) 2 else 1
                } else {
                    val ch1 = c.toInt()
                    val ch2 = this[i + 1].toInt()
                    // A non-continuation second byte is left for the next iteration, so only the
                    // lead byte is replaced.
                    if (!ch2.isUtf8Cont()) {
                        chars[j++] = '\uFFFD'
                        i++
                    } else {
                        // XOR with 0xF80 cancels the sign-extended high bits and the 10 tag bits.
                        // For C3 A9: 0xFFFFF0C0 xor 0xFFFFFFA9 = 0xF69, and xor 0xF80 gives 0xE9
                        // (é).
                        val codePoint = ch1 shl 6 xor ch2 xor
                            // 0b00000000_00000000_00001111_10000000
                            0xF80
                        // Code points below 0x80 must use one byte, so two-byte encodings of them
                        // are rejected.
                        if (codePoint < 0x80) {
                            chars[j++] = '\uFFFD' // Overlong
                        } else {
                            chars[j++] = codePoint.toChar()
                        }
                        i += 2
                    }
                }
            }

            // shr 4 == -2 matches 1110xxxx leads (0xE0–0xEF).
            c shr 4 == -2 -> {
                // Truncated three-byte sequence: one U+FFFD replaces the lead plus whichever
                // continuation bytes follow it in range.
                if (endIndex <= i + 2) {
                    chars[j++] = '\uFFFD'
                    i += if (endIndex > i + 1 && this[i + 1].isUtf8Cont()) {
                        if (endIndex > i + 2 && this[i + 2].isUtf8Cont()) {
                            3
                        } else {
                            2
                        }
                    } else {
                        1
                    }
                } else {
                    val ch1 = c.toInt()
                    val ch2 = this[i + 1].toInt()
                    if (!ch2.isUtf8Cont()) {
                        chars[j++] = '\uFFFD'
                        i++
                    } else {
                        val ch3 = this[i + 2].toInt()
                        if (!ch3.isUtf8Cont()) {
                            chars[j++] = '\uFFFD'
                            i += 2
                        } else {
                            // The mask cancels sign extension and tag bits from all three bytes.
                            // For E2 82 AC the XOR chain gives 0xFFFE3F2C, and xor 0xFFFE1F80
                            // leaves 0x20AC (€).
                            val codePoint = ch1 shl 12 xor (ch2 shl 6) xor ch3 xor
                                //       0b11111111_11111110_00011111_10000000
                                0xFFFE1F80.toInt()
                            when {
                                codePoint < 0x800 -> {
                                    // Overlong
                                    chars[j++] = '\uFFFD'
                                }

                                // Surrogate code points are not valid scalar values and would
                                // produce unpaired UTF-16 surrogates.
                                codePoint in 0xd800 until 0xe000 -> {
                                    // UTF-16 surrogate
                                    chars[j++] = '\uFFFD'
                                }

                                else -> {
                                    chars[j++] = codePoint.toChar()
                                }
                            }
                            i += 3
                        }
                    }
                }
            }

            // shr 3 == -2 matches 11110xxx leads (0xF0–0xF7); leads 0xF8–0xFF fall through to the
            // else branch.
            c shr 3 == -2 -> {
                // Truncated four-byte sequence: one U+FFFD covers the lead and up to two
                // continuation bytes that follow it.
                if (endIndex <= i + 3) {
                    chars[j++] = '\uFFFD'
                    i += if (endIndex > i + 1 && this[i + 1].isUtf8Cont()) {
                        if (endIndex > i + 2 && this[i + 2].isUtf8Cont()) {
                            3
                        } else {
                            2
                        }
                    } else {
                        1
                    }
                } else {
                    val ch1 = c.toInt()
                    val ch2 = this[i + 1].toInt()
                    if (!ch2.isUtf8Cont()) {
                        chars[j++] = '\uFFFD'
                        i++
                    } else {
                        val ch3 = this[i + 2].toInt()
                        if (!ch3.isUtf8Cont()) {
                            chars[j++] = '\uFFFD'
                            i += 2
                        } else {
                            val ch4 = this[i + 3].toInt()
                            if (!ch4.isUtf8Cont()) {
                                chars[j++] = '\uFFFD'
                                i += 3
                            } else {
                                val codePoint =
                                    ch1 shl 18 xor (ch2 shl 12) xor (ch3 shl 6) xor ch4 xor
                                        //       0b00000000_00111000_00011111_10000000
                                        0x381F80
                                when {
                                    // Values above U+10FFFF have no UTF-16 form.
                                    codePoint > 0x10ffff -> {
                                        chars[j++] = '\uFFFD'
                                    }

                                    codePoint in 0xd800 until 0xe000 -> {
                                        // UTF-16 surrogate
                                        chars[j++] = '\uFFFD'
                                    }

                                    codePoint < 0x10000 -> {
                                        // Overlong
                                        chars[j++] = '\uFFFD'
                                    }

                                    codePoint == 0xFFFD -> {
                                        chars[j++] = '\uFFFD'
                                    }

                                    else -> {
                                        // Splits the code point into a surrogate pair; 0xD7C0 is
                                        // 0xD800 minus (0x10000 shr 10), which folds in the
                                        // 0x10000 offset. For example U+1F600 gives 0xD7C0+0x7D =
                                        // 0xD83D and 0xDC00+0x200 = 0xDE00.
                                        chars[j++] =
                                            (0xd7c0 + (codePoint shr 10)).toChar()
                                        chars[j++] =
                                            (0xdc00 + (codePoint and 0x3ff)).toChar()
                                    }
                                }
                                i += 4
                            }
                        }
                    }
                }
            }

            else -> {
                // Stray continuation bytes (0x80–0xBF) and leads 0xF8–0xFF each become one U+FFFD
                // and consume one byte.
                chars[j++] = '\uFFFD'
                i++
            }
        }
    }
    // j counts the chars written, which can be fewer than the array length.
    return chars.concatToString(0, j)
}

/**
 * A continuation byte has the form 10xxxxxx.
 */
private fun Byte.isUtf8Cont(): Boolean = toInt() and 0xC0 == 0x80

/**
 * Only the low 8 bits are masked, so sign-extended Ints from bytes test the same as the bytes
 * themselves.
 */
private fun Int.isUtf8Cont(): Boolean = this and 0xC0 == 0x80
