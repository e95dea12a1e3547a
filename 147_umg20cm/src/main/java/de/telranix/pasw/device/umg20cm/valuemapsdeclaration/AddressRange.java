/*
 * Models an inclusive range of integer addresses that carries a growable set of attached values.
 * Equality and hashing use only the two bounds, so ranges with different value sets still compare
 * equal. Each instance owns its own set.
 */
package de.telranix.pasw.device.umg20cm.valuemapsdeclaration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AddressRange<V>
{
	private final int m_StartAddress;
	private final int m_LastAddress;

	private final Set<V> m_ValueTypes; // vorgesehen für ValueType und Values


	public AddressRange(AddressRange<V> orig)
	{
		this(orig.getStartAddress(), orig.getLastAddress(), orig.getValueTypes());
	}


	public AddressRange(int startAddress, int lastAddress)
	{
		this(startAddress, lastAddress, Collections.<V>emptySet());
	}


	private AddressRange(int startAddress, int lastAddress, Set<V> vTypes)
	{
		super();
		m_StartAddress = startAddress;
		m_LastAddress = lastAddress;
		// The set is copied into a fresh HashSet, so the caller's set is never shared, and values
		// can still be added when it was the immutable empty set.
		m_ValueTypes = new HashSet<V>(vTypes.size());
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


	public Set<V> getValueTypes()
	{
		// A read-only view; additions must go through addValueType.
		return Collections.unmodifiableSet(m_ValueTypes);
	}


	public void addValueType(V vType)
	{
		m_ValueTypes.add(vType);
	}


	public boolean containsAddress(int modbusAddress)
	{
		// Both ends inclusive: range 10..12 contains 10, 11 and 12; if start exceeds last, nothing
		// matches.
		return ((modbusAddress >= m_StartAddress) && (modbusAddress <= m_LastAddress));
	}


	@Override
	public int hashCode()
	{
		int hash = 7;
		// Only the bounds are hashed, matching equals.
		hash = 37 * hash + m_StartAddress;
		hash = 37 * hash + m_LastAddress;
		return hash;
	}


	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Exact class comparison, so a subclass instance never equals this class.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final AddressRange<?> other = (AddressRange<?>) obj;
		boolean result = this.m_StartAddress == other.getStartAddress();
		result = result && (this.m_LastAddress == other.getLastAddress());
		return result;
	}

}
