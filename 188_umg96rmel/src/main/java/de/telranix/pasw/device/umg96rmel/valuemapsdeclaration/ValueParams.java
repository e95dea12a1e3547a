/*
 * Describes one value read from a Modbus address: its type, subtype, scale factor and format, all
 * fixed at construction. Equality and hashing cover all five fields, so equal descriptions
 * collapse into one entry in a hash set. The hasMatchingParams and hasMatchingFormat methods
 * compare only subsets of the fields, so several distinct instances can match the same lookup.
 */
package de.telranix.pasw.device.umg96rmel.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class ValueParams implements IFloatValueParams {

	private final int m_ModbusAddress;
	private final ValueType m_ValueType;
	private final ValueSubType m_ValueSubType;
	private final float m_ScaleFactor;
	private final ValueFormat m_ValueFormat;

	public ValueParams(int address, ValueType vtype, ValueSubType valuesubtype, float scalefactor, ValueFormat valueformat) {
		this.m_ModbusAddress = address;
		this.m_ValueType = vtype;
		this.m_ValueSubType = valuesubtype;
		this.m_ScaleFactor = scalefactor;
		this.m_ValueFormat = valueformat;
	}

	public int getModbusAddress() {
		return m_ModbusAddress;
	}

	public ValueType getValueType() {
		return m_ValueType;
	}

	@Override
	public ValueSubType getValueSubType() {
		return m_ValueSubType;
	}

	@Override
	public ValueSubType getValueSubType(Function<ValueSubType, ValueSubType> replaceFunction) {
		// A null function returns the stored subtype unchanged. A function that returns null also
		// yields the stored subtype, because Optional.map turns a null result into an empty
		// Optional and orElse then falls back.
		return Optional.ofNullable(replaceFunction)
				.map(t -> t.apply(m_ValueSubType))
				.orElse(m_ValueSubType);
	}

	public float getScaleFactor() {
		return m_ScaleFactor;
	}

	public ValueFormat getValueFormat() {
		return m_ValueFormat;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, so two equal instances always land in
		// the same hash bucket.
		return Objects.hash(getValueType(), getValueSubType(), getModbusAddress(),
				m_ScaleFactor, m_ValueFormat);
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses an exact class check rather than instanceof, so an instance of a subclass never
		// equals a plain ValueParams, and the other way round.
		if (getClass() != obj.getClass()) {
			return false;
		}

		final ValueParams other = (ValueParams) obj;

		if (getModbusAddress() != other.getModbusAddress()) {
			return false;
		}
		if (!Objects.equals(getValueType(), other.getValueType())) {
			return false;
		}
		if (getValueSubType() != other.getValueSubType()) {
			return false;
		}
		// Compares the primitive float values directly, so scale factors such as 1f and 1.0f count
		// as the same.
		if (getScaleFactor() != other.getScaleFactor()) {
			return false;
		}
		return Objects.equals(getValueFormat(), other.getValueFormat());
	}

	@Override
	public boolean hasMatchingParams(ValueType vType, ValueSubType vSubType) {
		// Objects.equals accepts null on either side, so a null argument matches only a stored
		// null field.
		return Objects.equals(getValueType(), vType)
				&& Objects.equals(getValueSubType(), vSubType);
	}

	/**
	 * like {@link #hasMatchingParams(ValueType, ValueSubType)} including also the ValueFormat nothing more
	 */
	public boolean hasMatchingParams(ValueType vType, ValueSubType vSubType, ValueFormat valFormat) {
		return hasMatchingParams(vType, vSubType) && hasMatchingFormat(valFormat);
	}

	/**
	 * Compares only the ValueFormat.
	 */
	public boolean hasMatchingFormat(ValueFormat valFormat) {
		return Objects.equals(getValueFormat(), valFormat);
	}
}
