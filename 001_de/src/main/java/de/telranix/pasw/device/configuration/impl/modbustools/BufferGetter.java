package de.telranix.pasw.device.configuration.impl.modbustools;

import java.nio.ByteBuffer;

/**
 * Class w/utility-methods to get and put unsigned values from/to a
 * {@link ByteBuffer}. As java doesn't support unsigned data types,
 * bit-operations are used and the values are returned as a
 * {@link Long Java-long} or {@link Integer Java-int} according to the
 * data-type.
 *
 */
public final class BufferGetter {

    /**
     * Private ctor to avoid instantiation
     */
    private BufferGetter() {
    }

    /**
     * Method to get an unsigned 32 Bit value from the {@link ByteBuffer}
     *
     * @param bbuffer instance to get the value from
     * @return Unsigned 32 bit value as {@link Long java-long}
     */
    public static long getUnsignedInt32(final ByteBuffer bbuffer) {
        // The int is widened to long before the mask is applied, so 0xFFFFFFFF reads as 4294967295
        // rather than -1. The buffer's own byte order applies.
        return bbuffer.getInt() & 0xFFFFFFFFL;
    }

    /**
     * Method to put an unsigned 32 Bit value into the {@link ByteBuffer}
     *
     * @param bbuffer instance to put the value into
     * @param intValue value whose lower 32 bits are written
     */
    public static void putUnsignedInt32(final ByteBuffer bbuffer,
            final long intValue) {
        // Only the lower 32 bits are kept, so 4294967296 is written as 0 and negative inputs wrap
        // the same way.
        bbuffer.putInt((int)(intValue & 0x00000000FFFFFFFFL));
    }

    /**
     * Method to get an unsigned 16 Bit value from the {@link ByteBuffer}
     *
     * @param bbuffer instance to get the value from
     * @return Unsigned 16 bit value as {@link Integer java-int}
     */
    public static int getUnsignedShort(final ByteBuffer bbuffer) {
        // Example: a stored 0xFFFF reads as 65535, not -1.
        return bbuffer.getShort() & 0xFFFF;
    }

    /**
     * Method to put an unsigned 16 Bit value into the {@link ByteBuffer}
     *
     * @param bbuffer instance to put the value into
     * @param intValue U16 value
     */
    public static void putUnsignedShort(
            final ByteBuffer bbuffer,
            final int intValue ) {
        // Values above 65535 are cut to their lower 16 bits, so 65536 is written as 0.
        bbuffer.putShort((short) ( intValue & 0xFFFF ));
    }

    /**
     * Method to extract a subpart of the buffer (current position and up to
     * given size)
     *
     * @param bbuffer where to cut out buffer part
     * @param size size of sub-buffer
     * @return given part as new {@link ByteBuffer}.
     */
    public static ByteBuffer extractSubBuffer(
            final ByteBuffer bbuffer,
            final int size) {
        // Reads exactly size bytes and moves the source position forward by size. If fewer bytes
        // remain, ByteBuffer.get throws BufferUnderflowException. The result is a separate copy of
        // the bytes.
        byte[] resultArray = new byte[size];
        bbuffer.get(resultArray);
        return ByteBuffer.wrap(resultArray);
    }

    /**
     * Method to insert a {@link ByteBuffer} at current position into the
     * existing buffer.
     *
     * @param bbuffer where to paste the given buffer to
     * @param subBuffer that has to be pasted in
     */
    public static void insertSubBuffer(
            final ByteBuffer bbuffer,
            final ByteBuffer subBuffer) {
        // Copies every remaining byte of subBuffer and advances both positions. Throws
        // BufferOverflowException if the target has less room.
        bbuffer.put(subBuffer);
    }
}
