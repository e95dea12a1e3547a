/*
 * Inclusive span of Modbus addresses from a start to a last address, plus a growable set of the
 * value types found inside it. Start, last and the type set all take part in equals and hashCode.
 * Two ranges are therefore equal only when their types match as well, and adding a type changes a
 * range's hash.
 */
package de.telranix.pasw.device.valuelist.valuemapsdeclaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class AddressRange {
	private final int m_StartAddress;
	private final int m_LastAddress;
	private final Set<ValueType> m_ValueTypes;

	/**
	 * Copy constructor. The private constructor copies the types into a new set, so the copy's
	 * types can grow apart from the original's.
	 */
	public AddressRange(AddressRange orig)
	{
		this(orig.getStartAddress(), orig.getLastAddress(), orig.getValueTypes());
	}

	public AddressRange(int startAddress, int lastAddress)
	{
		// Starts with no value types; addValueType adds them later.
		this(startAddress, lastAddress, Collections.emptySet());
	}

	private AddressRange(int startAddress, int lastAddress, Set<ValueType> vTypes)
	{
		this.m_StartAddress = startAddress;
		this.m_LastAddress = lastAddress;
		// Sized to the input and filled with addAll, so the given set is neither kept nor changed.
		this.m_ValueTypes = new HashSet<>(vTypes.size());
		m_ValueTypes.addAll(vTypes);
	}

	public int getLastAddress()
	{
		return m_LastAddress;
	}

	public int getStartAddress()
	{
		return m_StartAddress;
	}

	public int getWordCount()
	{
		// Both ends count: a range from 100 to 109 spans 10 words.
		return m_LastAddress - m_StartAddress + 1;
	}

	/**
	 * {@code  append} only unmodifiableSet
	 */
	public Set<ValueType> getValueTypes()
	{
		return Collections.unmodifiableSet(m_ValueTypes);
	}

	public void addValueType(ValueType vType)
	{
		this.m_ValueTypes.add(vType);
	}

	public boolean containsAddress(int modbusAddress)
	{
		// Inclusive at both ends; if start is greater than last, no address falls inside.
		return (modbusAddress >= m_StartAddress && modbusAddress <= m_LastAddress);
	}

	@Override
	public String toString()
	{
		return String.format("AddressRange{m_StartAddress=%d, m_LastAddress=%d, m_ValueTypes=%s}", m_StartAddress, m_LastAddress, m_ValueTypes);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(m_StartAddress, m_LastAddress, m_ValueTypes);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AddressRange other = (AddressRange) obj;
		{
			boolean res = (getStartAddress() == other.getStartAddress());
			res = res && (getLastAddress() == other.getLastAddress());
			// Compares the type sets by their contents through their read-only views.
			res = res && Objects.equals(getValueTypes(), other.getValueTypes());
			return res;
		}
	}
}
