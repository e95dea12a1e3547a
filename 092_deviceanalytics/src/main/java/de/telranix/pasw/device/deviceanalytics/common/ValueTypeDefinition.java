/*
 * Maps the type names used in the analysis JSON, such as "uint16" or "float", to a fixed byte
 * width and decodes values of that type from a ByteBuffer. findBySignature turns a name into a
 * constant, bytesToRead sizes the read, and decode then consumes bytes at the buffer's position in
 * the buffer's own byte order. It returns a Number for one value, an ImmutableList for several, or
 * a String.
 */
package de.telranix.pasw.device.deviceanalytics.common;

import com.google.common.collect.ImmutableList;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

public enum ValueTypeDefinition {

    /**
     * The width of 2 means a one-byte value still takes a two-byte slot; the single-value decode
     * skips the first byte of that slot and reads the second.
     */
    UNSIGNED_BYTE("uint8", 2), // special case - see conversion method(s)

    SIGNED_BYTE("int8", 2), // special case - see conversion method(s)

    UNSIGNED_SHORT("uint16", 2),

    SIGNED_SHORT("int16", 2),

    UNSIGNED_INTEGER("uint32", 4),

    SIGNED_INTEGER("int32", 4),

    UNSIGNED_INTEGER_64("uint64", 8),

    SIGNED_INTEGER_64("int64", 8),

    FLOAT("float", 4),

    DOUBLE("double", 8),

    STRING("string", 1);

    private final String m_Signature;

    private final int m_BytesToRead;

    /**
     * ISO-8859-1 maps each byte to exactly one char, so every byte sequence decodes without error.
     */
    private static final Charset DEVICE_CHARSET = StandardCharsets.ISO_8859_1;

    ValueTypeDefinition(final String signature,
                        final int bytesToRead)
    {
        m_Signature = signature;
        m_BytesToRead = bytesToRead;
    }

    String getSignature() {
        return m_Signature;
    }

    /**
     * Width of one value; for the byte types this is the whole two-byte slot, and STRING has no
     * fixed width so it throws.
     */
    public int bytesToRead() {
        return switch (this) {
            case FLOAT, DOUBLE, UNSIGNED_INTEGER_64, SIGNED_INTEGER_64, UNSIGNED_INTEGER, SIGNED_INTEGER, SIGNED_SHORT, UNSIGNED_SHORT -> m_BytesToRead;
            case SIGNED_BYTE, UNSIGNED_BYTE -> 2;
            case STRING -> throw new UnsupportedOperationException("type \"string\" not allowed here");
        };
    }

    /**
     * Width of count values read back to back: the byte types pack one value per byte and round up
     * to an even total, so 3 gives 4 and 4 gives 4, while STRING uses one byte per character, so
     * 10 gives 10.
     */
    public int bytesToRead(final int count) {
        return switch (this) {
            case FLOAT, DOUBLE, UNSIGNED_INTEGER_64, SIGNED_INTEGER_64, UNSIGNED_INTEGER, SIGNED_INTEGER, SIGNED_SHORT, STRING, UNSIGNED_SHORT -> m_BytesToRead * count;
            case SIGNED_BYTE, UNSIGNED_BYTE -> count % 2 == 0 ? count : count + 1;
        };
    }

    /**
     * reads a single value
     */
    public Number decode(final ByteBuffer buffer) {
        return switch (this) {
            case FLOAT -> fetchFloat32(buffer);
            case DOUBLE -> fetchFloat64(buffer);
            // Consumes the padding byte first, so the pair 0x00 0x7F yields 127 and the position
            // moves by two.
            case SIGNED_BYTE -> { // signed 8 bit
                buffer.get();
                yield fetchInt8(buffer);
            }
            case UNSIGNED_BYTE -> {// unsigned 8 bit
                buffer.get();
                yield fetchUInt8(buffer);
            }
            case UNSIGNED_SHORT -> fetchUInt16(buffer);
            case SIGNED_SHORT -> fetchInt16(buffer);
            case UNSIGNED_INTEGER -> fetchUInt32(buffer);
            case SIGNED_INTEGER_64 -> fetchInt64(buffer);
            case UNSIGNED_INTEGER_64 -> fetchUInt64(buffer);
            case SIGNED_INTEGER -> fetchInt32(buffer);
            case STRING -> throw new UnsupportedOperationException("type \"string\" not allowed here");
            default -> buffer.getShort();
        };
    }

    /**
     * Unlike the single-value form, the byte types here read count consecutive bytes with no
     * padding skipped, and STRING ignores both count and the position, decoding from index zero up
     * to the limit.
     */
    public Object decode(final ByteBuffer buffer,
                         final int count)
    {
        return switch (this) {
            case FLOAT -> fetchValue(buffer, count, this::fetchFloat32);
            case DOUBLE -> fetchValue(buffer, count, this::fetchFloat64);
            case SIGNED_BYTE -> fetchValue(buffer, count, this::fetchInt8);
            case UNSIGNED_BYTE -> fetchValue(buffer, count, this::fetchUInt8);
            case UNSIGNED_SHORT -> fetchValue(buffer, count, this::fetchUInt16);
            case SIGNED_SHORT -> fetchValue(buffer, count, this::fetchInt16);
            case UNSIGNED_INTEGER -> fetchValue(buffer, count, this::fetchUInt32);
            case SIGNED_INTEGER_64 -> fetchValue(buffer, count, this::fetchInt64);
            case UNSIGNED_INTEGER_64 -> fetchValue(buffer, count, this::fetchUInt64);
            case SIGNED_INTEGER -> fetchValue(buffer, count, this::fetchInt32);
            case STRING -> buffer2string(buffer);
            default -> fetchValue(buffer, count, ByteBuffer::getShort);
        };
    }

    private Float fetchFloat32(final ByteBuffer buffer) {
        return buffer.getFloat();
    }

    private Double fetchFloat64(final ByteBuffer buffer) {
        return buffer.getDouble();
    }

    private Byte fetchInt8(final ByteBuffer buffer) {
        return buffer.get();
    }

    /**
     * Widened to Short because values 128 to 255 do not fit a signed Byte; 0xFF gives 255.
     */
    private Short fetchUInt8(final ByteBuffer buffer) {
        return (short) Byte.toUnsignedInt(buffer.get());
    }

    private Short fetchInt16(final ByteBuffer buffer) {
        return buffer.getShort();
    }

    /**
     * 0xFFFF gives 65535 instead of -1.
     */
    private Integer fetchUInt16(final ByteBuffer buffer) {
        return Short.toUnsignedInt(buffer.getShort());
    }

    private Integer fetchInt32(final ByteBuffer buffer) {
        return buffer.getInt();
    }

    /**
     * 0xFFFFFFFF gives 4294967295 instead of -1.
     */
    private Long fetchUInt32(final ByteBuffer buffer) {
        final int valueTemp = buffer.getInt();
        return Integer.toUnsignedLong(valueTemp);
    }

    private Long fetchInt64(final ByteBuffer buffer) {
        return buffer.getLong();
    }

    /**
     * Eight 0xFF bytes give 18446744073709551615, which no long can hold.
     */
    private BigInteger fetchUInt64(final ByteBuffer buffer) {
        // leading zero byte keeps the value positive
        final byte[] buf = new byte[9];
        buf[0] = 0;
        buffer.get(buf, 1, 8);
        return new BigInteger(buf);
    }

    private <T> Object fetchValue(final ByteBuffer buffer,
                                  final int count,
                                  final Function<ByteBuffer, T> fetchFunction)
    {
        // A count of one returns the bare value rather than a one-element list; a count of zero
        // returns an empty list.
        if (count == 1) {
            return fetchFunction.apply(buffer);
        } else {
            final ImmutableList.Builder<T> values = ImmutableList.builder();
            for (int i = 0; i < count; i++) {
                values.add(fetchFunction.apply(buffer));
            }
            return values.build();
        }
    }

    private static String buffer2string(final ByteBuffer srcbuffer) {
        // Uses absolute get and put, so the source position is left unchanged, and with no zero
        // byte all bytes up to the limit are used. The zero byte itself is copied but then cut off
        // by the new limit.
        final ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());

        // the string ends at the first zero byte
        buffer.limit(srcbuffer.limit());
        for (int i = 0; i < srcbuffer.limit(); i++) {
            buffer.put(i, srcbuffer.get(i));
            if (srcbuffer.get(i) == 0) {
                buffer.limit(i);
                break;
            }
        }
        final CharBuffer cbuffer = DEVICE_CHARSET.decode(buffer);
        // trim strips leading and trailing spaces and control characters, such as padding after
        // the text.
        return cbuffer.toString().trim();
    }

    /**
     * Matching ignores case, so "UINT16" finds UNSIGNED_SHORT; an unknown or null name throws
     * IllegalArgumentException.
     */
    public static ValueTypeDefinition findBySignature(final String signature) {
        for (final ValueTypeDefinition instance: values()) {
            if (StringUtils.equalsIgnoreCase(instance.getSignature(), signature)) {
                return instance;
            }
        }
        throw new IllegalArgumentException(String.format("Value format unknown [%s]", signature));
    }

}
