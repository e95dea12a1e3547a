/*
 * Static helpers that write unsigned values into a ByteBuffer and copy byte ranges between
 * buffers, advancing their positions.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.modbustools;

import java.nio.ByteBuffer;

public final class BufferGetter {

	private BufferGetter() {
	}

	public static void putUnsignedInt32(ByteBuffer bbuffer, long intValue) {
		// Keeps the low 32 bits, e.g. 4294967295 is written as int -1.
		bbuffer.putInt((int) (intValue & 0xffFFffFF));
	}

	public static void putUnsignedShort(ByteBuffer bbuffer, int intValue) {
		bbuffer.putShort((short) (intValue & 0xffFF));
	}

	/**
	 * Copies the next size bytes into a new buffer at position zero, and throws
	 * BufferUnderflowException if fewer remain.
	 */
	public static ByteBuffer extractSubBuffer(ByteBuffer bbuffer, int size) {
		byte[] resultArray = new byte[size];
		bbuffer.get(resultArray);

		return ByteBuffer.wrap(resultArray);
	}
	
	public static void insertSubBuffer(ByteBuffer bbuffer, ByteBuffer subBuffer) {
		bbuffer.put(subBuffer);
	}
}
