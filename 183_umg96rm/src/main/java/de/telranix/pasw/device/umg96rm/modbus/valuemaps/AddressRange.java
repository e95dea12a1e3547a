package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Inclusive register range plus the value types mapped into it; the bounds are not checked, so
 * last below start gives a word count of zero or less.
 */
public class AddressRange {

	private final int m_StartAddress;

	private final int m_LastAddress;

	private final Set<ValueType> m_ValueTypes;

	public AddressRange(int startAddress, int lastAddress) {
		m_StartAddress = startAddress;
		m_LastAddress = lastAddress;
		m_ValueTypes = new HashSet<ValueType>(1);
	}

	public int getLastAddress() {
		return m_LastAddress;
	}

	public int getStartAddress() {
		return m_StartAddress;
	}

	/**
	 * @return number of words in the range, both ends included
	 */
	public int getWordCount() {
		// Start 100 and last 109 give 10 words.
		return m_LastAddress - m_StartAddress + 1;
	}

	/**
	 * Returns the value types; does not return null.
	 * @return A set of {@link ValueType}.
	 */
	public Set<ValueType> getValueTypes() {
		return Collections.unmodifiableSet(m_ValueTypes);
	}

	/**
	 * Adds a valuetype.
	 * @param vType valuetype
	 */
	public void addValueType(ValueType vType) {
		m_ValueTypes.add(vType);
	}

	/**
	 * @see java.lang.Object#toString
	 */
	@Override
	public String toString() {
		return String.format(
				"AddressRange{m_StartAddress=%d, m_LastAddress=%d, m_ValueTypes=%s}",
				m_StartAddress, m_LastAddress, m_ValueTypes);
	}

	/**
	 * @see java.lang.Object#hashCode
	 */
	@Override
	public int hashCode() {
		// Hash and equality include the value types, so both change whenever addValueType is
		// called.
		return Objects.hash(m_StartAddress, m_LastAddress, m_ValueTypes);
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @param obj Other object
	 * @return whether both are equal
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		AddressRange other = (AddressRange) obj;
		if (getStartAddress() != other.getStartAddress()) {
			return false;
		}
		if (getLastAddress() != other.getLastAddress()) {
			return false;
		}
		return Objects.equals(getValueTypes(), other.getValueTypes());
	}

}
