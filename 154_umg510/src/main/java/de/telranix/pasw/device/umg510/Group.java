package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.tools.ValueTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Helper class, that manages a group of value types, that can be queried from the device with
 * the {@code gbin} command. <br>
 * This class is not thread safe!
 *
 * 
 */
public class Group
{

	/**
	 * Insertion order defines the order of the floats returned by getValues(); adding an existing
	 * type changes nothing.
	 */
	private final Set<ValueType> m_Values = new LinkedHashSet<>(50);
	private final IDevice m_Device;
	
	private String m_Name;

	/**
	 * Starts with zero capacity so the first query always allocates a buffer of the right size.
	 */
	private ByteBuffer m_Buffer = ByteBuffer.allocate(0);
	private boolean m_GroupChanged = false;
	
	/**
	 * Creates a new value group.
	 * @param device the device this group belongs to.
	 */
	public Group(final IDevice device)
	{
		m_Device = device;
	}
	
	public void setName(final String name)
	{
		m_Name = name;
	}

	public String getName()
	{
		return m_Name;
	}
	
	/**
	 * Adds the specified value to the group.
	 * @param name the value type to add.
	 */
	public void addValueType(final ValueType name)
	{
		// The group is only marked changed when the type was not yet contained.
		m_GroupChanged |= m_Values.add(name);
	}

	/**
	 * Returns a set of the values this group contains.
	 * @return the set of value types.
	 */
	public Set<ValueType> getValueTypes()
	{
		// Returns the internal set itself, not a copy.
		return m_Values;
	}
	
	/**
	 * Retrieves the set of values from the device. The order of the returned float array
	 * correspond to the order of the value types returned by {@code getValueTypes()}.
	 * <br>
	 * This method is NOT thread safe!!
	 * 
	 * @return a float array of the values requested.
	 * @throws IOException if there was an I/O error.
	 * @throws CommandException if the device replied with an unexpected reply.
	 */
	public float[] getValues() throws IOException, CommandException
	{
		// The executor is closed in the finally block even when the query fails.
		final ICommandExecutor executor = m_Device.getService(ICommandExecutor.class);
		try
		{
			return getValues(executor);
		}
		finally
		{
			executor.closeService();
		}
	}
	
	/**
	 * Retrieves the set of values from the device. The order of the returned float array
	 * correspond to the order of the value types returned by {@code getValueTypes()}.
	 * <br>
	 * This method is NOT thread safe!!
	 * 
	 * @param executor the executor to send the commands to.
	 * @return a float array of the values requested.
	 * @throws IOException if there was an I/O error.
	 * @throws CommandException if the device replied with an unexpected reply.
	 */
	private float[] getValues(final ICommandExecutor executor) throws IOException, CommandException
	{
		if (m_GroupChanged)
		{
			// Must run before the size is read: redefining the group rebuilds m_Values from the
			// compacted names, which can change its size.
			updateGroupOnDevice(executor);
		}
		final int noOfFloats = m_Values.size();
		final float[] result = new float[noOfFloats];
		
		// clear() sets the limit to the capacity, so remaining() equals the buffer size, e.g. 12
		// values need 48 bytes.
		m_Buffer.clear();
		if (m_Buffer.remaining() != (4 * noOfFloats))
		{
			m_Buffer = ByteBuffer.allocateDirect(4 * noOfFloats);
		}
		
		executor.execBytes("gbin " + getName(), m_Buffer);
		m_Buffer.flip();
		
		// A short reply ends the loop early; the remaining entries stay 0.0f. Floats are read in
		// the buffer's default big-endian order.
		for (int i = 0; (i < noOfFloats) && (m_Buffer.remaining() >= 4); ++i)
		{
			result[i] = m_Buffer.getFloat();
		}
		
		return result;
	}
	
	/**
	 * Marks this group as unchanged, so it is not redefined on the device before the next query.
	 */
	public void setUnchanged()
	{
		m_GroupChanged = false;
	}
	
	/**
	 * Updates the value group on the device.
	 * <br>
	 * This method is NOT thread safe!!
	 * @throws IOException if there was an I/O error.
	 * @throws CommandException if the device replied with an unexpected reply.
	 */
	public void updateGroupOnDevice() throws IOException, CommandException
	{
		final ICommandExecutor executor = m_Device.getService(ICommandExecutor.class);
		try
		{
			updateGroupOnDevice(executor);
		}
		finally
		{
			executor.closeService();
		}
	}
	

	/**
	 * Updates the value group on the device.
	 * <br>
	 * This method is NOT thread safe!!
	 * 
	 * @param executor the executor to send the commands to.
	 * @throws IOException if there was an I/O error.
	 * @throws CommandException if the device replied with an unexpected reply.
	 */
	public void updateGroupOnDevice(final ICommandExecutor executor)
		throws IOException, CommandException
	{
		// The flag is cleared only after the command succeeded, so a failed definition is repeated
		// on the next query.
		executor.exec(String.format("dgrp %s %s", getName(), getValueNames()));
		m_GroupChanged = false;
	}
	
	/**
	 * Side effect: compactList() replaces the contents of m_Values with the types parsed back from
	 * the compacted names.
	 */
	private String getValueNames()
	{
		Collection<String> result = new ArrayList<>(m_Values.size());
		final IValueNameResolverService resolver = m_Device.getService(IValueNameResolverService.class);
		for (final ValueType name : m_Values)
		{
			result.add(resolver.getValueName(name));
		}
		resolver.closeService();
		
		result = compactList(result);
		
		final StringBuilder sbResult = new StringBuilder();
		for (final String name : result)
		{
			if (sbResult.length() > 0)
			{
				sbResult.append(',');
			}
			sbResult.append(name);
		}
		
		return sbResult.toString();
	}

	/**
	 * Tries to compact the list of value names and rebuilds the value types of this group from it.
	 */
	private Collection<String> compactList(Collection<String> list)
	{
		list = ValueTools.compactArrayList(list);
		m_Values.clear();
		final IValueNameResolverService resolver = m_Device.getService(IValueNameResolverService.class);
		for (final String name : list)
		{
			m_Values.addAll(resolver.parseValues(name));
		}		
		resolver.closeService();
		return list;
	}

	/**
	 * Only the value sets are compared, regardless of order; name and device are ignored.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		boolean result = obj instanceof Group;
		if (obj instanceof Group)
		{
			final Group other = (Group) obj;
			result &= m_Values.containsAll(other.m_Values);
			result &= other.m_Values.containsAll(m_Values);
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		int hash = 5;
		hash = 67 * hash + (this.m_Values != null ? this.m_Values.hashCode() : 0);
		return hash;
	}
	
}
