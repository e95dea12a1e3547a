/*
 * Each constant pairs a decoder reading one value from a ByteBuffer with that value's byte width.
 * Float32 reads four bytes as a float, and Float16 reads a two-byte short and widens it through
 * HalfPrecisionMath.
 */
package de.telranix.pasw.device.shared_esa_grimma.storagedeclaration;

import de.telranix.pasw.device.shared_esa_grimma.halfprecision.HalfPrecisionMath;

import java.nio.ByteBuffer;
import java.util.function.Function;

/** Specifies the storage format for a single measurement value within a command. */
public enum StorageValueFormat {
	Float32(ByteBuffer::getFloat, 4),
	Float16(bBuffer -> HalfPrecisionMath.toFloat(bBuffer.getShort()), 2);

	private final Function<ByteBuffer, Float> m_Decoder;
	private final int m_NumberBytes;

	private StorageValueFormat(Function<ByteBuffer, Float> decoder, int numberBytes) {
		m_Decoder = decoder;
		m_NumberBytes = numberBytes;
	}

	public int getNumberBytes() {
		return m_NumberBytes;
	}

	/**
	 * The decoders use relative gets, so each call advances the buffer position by
	 * getNumberBytes() bytes.
	 */
	public float decodeValue(ByteBuffer bBuffer) {
		return m_Decoder.apply(bBuffer).floatValue();
	}
}
