package app.measurement;

/**
 * Static helpers for encoding text as UTF-8, measuring its encoded length and
 * validating UTF-8 byte sequences.
 */
public final class Utf8 {

    /**
     * Validates UTF-8 byte sequences.
     */
    public static final Utf8Processor processor;

    static {
        // The unsafe access checks run only for the side effect of loading their classes.
        if (PlatformCheck.unsafeArraysSupported && PlatformCheck.unsafeBuffersSupported) {
            // Only reads the value; it is not used.
            int arrayBase = Constants.arrayBaseOffset;
        }

        processor = new Utf8Processor();
    }

    /**
     * Returns whether the given byte array is a well-formed UTF-8 byte sequence.
     */
    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        return processor.isValidUtf8(bytes, index, limit);
    }

    /**
     * Returns the state of an incomplete multi-byte sequence whose lead byte is at
     * {@code index - 1} and which ends at {@code limit}, or -1 if the bytes are malformed.
     */
    public static int partialIsValidUtf8(byte[] bytes, int index, int limit) {
        // Byte values are signed: a lead byte at or below -12 is 0xF4 or lower, and a continuation
        // byte at or below -65 is 0xBF or lower.
        byte byte1 = bytes[index - 1];
        switch (limit - index) {
            // Only the lead byte.
            case 0:
                // With only a lead byte, the state is the lead byte itself.
                return (byte1 <= -12) ? byte1 : -1;
            // Lead byte plus one continuation byte.
            case 1:
                byte byte2 = bytes[index];
                // Packs the bytes into one int state, second byte shifted by 8, third by 16.
                return (byte1 <= -12 && byte2 <= -65) ? (byte1 ^ (byte2 << 8)) : -1;
            // Lead byte plus two continuation bytes.
            case 2:
                byte2 = bytes[index];
                byte byte3 = bytes[index + 1];
                return (byte1 <= -12 && byte2 <= -65 && byte3 <= -65)
                        ? (byte1 ^ (byte2 << 8) ^ (byte3 << 16)) : -1;
            default:
                // Only 0 to 2 trailing bytes are valid here; more means the caller broke the
                // contract.
                throw new AssertionError();
        }
    }

    /**
     * Encodes {@code in} as UTF-8 into {@code out}, starting at {@code offset} and
     * writing at most {@code length} bytes.
     *
     * @return the index in {@code out} after the last byte written
     */
    public static int encodeUtf8(CharSequence in, byte[] out, int offset, int length) {
        int utf16Length = in.length();
        int j = offset;
        int i = 0;
        int limit = offset + length;
        // ASCII fast path: copies one byte per char until a non-ASCII char or the limit.
        for (char c; i < utf16Length && i + j < limit && (c = in.charAt(i)) < 0x80; i++) {
            out[j + i] = (byte) c;
        }
        if (i == utf16Length) {
            return j + utf16Length;
        }
        j += i;
        for (char c; i < utf16Length; i++) {
            c = in.charAt(i);
            if (c < 0x80 && j < limit) {
                out[j++] = (byte) c;
            } else if (c < 0x800 && j <= limit - 2) { // 11 bits, two UTF-8 bytes
                // 0xF << 6 is 0x3C0; in a byte it gives the 110 prefix of a two-byte lead.
                out[j++] = (byte) ((0xF << 6) | (c >>> 6));
                out[j++] = (byte) (0x80 | (0x3F & c));
            } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) && j <= limit - 3) {
                // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
                out[j++] = (byte) ((0xF << 5) | (c >>> 12));
                out[j++] = (byte) (0x80 | (0x3F & (c >>> 6)));
                out[j++] = (byte) (0x80 | (0x3F & c));
            } else if (j <= limit - 4) {
                // Minimum code point represented by a surrogate pair is 0x10000, 17 bits,
                // four UTF-8 bytes
                final char low;
                // i advances past the low surrogate here, so the reported index is i - 1, the high
                // surrogate.
                if (i + 1 == in.length() || !Character.isSurrogatePair(c, (low = in.charAt(++i)))) {
                    throw new UnpairedSurrogateException((i - 1), utf16Length);
                }
                int codePoint = Character.toCodePoint(c, low);
                // 0xF << 4 is 0xF0, the 11110 prefix of a four-byte lead.
                out[j++] = (byte) ((0xF << 4) | (codePoint >>> 18));
                out[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                out[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                out[j++] = (byte) (0x80 | (0x3F & codePoint));
            } else {
                // If we are surrogates and we're not a surrogate pair, always throw an
                // UnpairedSurrogateException instead of an ArrayOutOfBoundsException.
                if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
                        && (i + 1 == in.length() || !Character.isSurrogatePair(c, in.charAt(i + 1)))) {
                    throw new UnpairedSurrogateException(i, utf16Length);
                }
                // Reached when the char needs more bytes than remain before the limit.
                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + j);
            }
        }
        return j;
    }

    /**
     * Returns the number of bytes in the UTF-8-encoded form of {@code sequence}.
     */
    public static int encodedLength(CharSequence sequence) {
        int utf16Length = sequence.length();
        int utf8Length = utf16Length;
        int i = 0;

        // This loop optimizes for pure ASCII.
        while (i < utf16Length && sequence.charAt(i) < 0x80) {
            i++;
        }

        // This loop optimizes for chars less than 0x800.
        for (; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                // Adds 1 when c is 0x80 or more: 0x7f - c is negative then, and its sign bit
                // shifted down is 1.
                utf8Length += ((0x7f - c) >>> 31);  // branch free!
            } else {
                int extraLength = 0;
                for (; i < utf16Length; i++) {
                    char ch = sequence.charAt(i);
                    if (ch < 0x800) {
                        extraLength += (0x7f - ch) >>> 31;  // branch free!
                    } else {
                        // Chars of 0x800 or more take three bytes; a surrogate pair of two chars
                        // takes four, so 2 extra per pair.
                        extraLength += 2;
                        if (Character.MIN_SURROGATE <= ch && ch <= Character.MAX_SURROGATE) {
                            // Check that we have a well-formed surrogate pair.
                            if (Character.codePointAt(sequence, i) < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                                throw new UnpairedSurrogateException(i, utf16Length);
                            }
                            // Skips the low surrogate already counted with its high one.
                            i++;
                        }
                    }
                }
                utf8Length += extraLength;
                break;
            }
        }

        // Output is at most 3x the input, so a wrapped int is always smaller than the char count.
        if (utf8Length < utf16Length) {
            // Necessary and sufficient condition for overflow because of maximum 3x
            // expansion
            throw new IllegalArgumentException(
                    new StringBuilder("UTF-8 length does not fit in int: ").append(utf8Length + (1L << 32))
                            .toString());
        }
        return utf8Length;
    }
}
