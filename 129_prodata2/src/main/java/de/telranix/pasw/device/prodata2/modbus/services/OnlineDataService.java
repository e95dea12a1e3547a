/*
 * Reads live measurement values from the device over Modbus and hands them to the base online-data
 * service. The constructor builds one read packet per address range that holds value types, all
 * writing into one shared numeric value map. On each update the requested types are collected, the
 * original types behind any mapped values are added with a temporary reference, and only packets
 * containing at least one wanted type are read. Mapped values are then computed from the fresh
 * originals, and the temporary references are released again.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.prodata2.modbus.online.OnlineDataPacket;
import de.telranix.pasw.device.prodata2.modbus.online.numericvalues.NumericOnlineValueMap;
import de.telranix.pasw.device.prodata2.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.prodata2.modbus.online.valuesmapping.MappedOnlineValue;
import de.telranix.pasw.device.prodata2.modbus.online.valuesmapping.MappingEntry;
import de.telranix.pasw.device.prodata2.valuemaps.ValueMapProData2;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class OnlineDataService extends AbstractOnlineDataService
{
	private static final int PREFERRED_UPDATE_INTERVAL = 200;

	private IModbusService m_ModbusService			= null;
	private ValuesMapperService m_ValuesMapperService	= null;

	/**
	 * Packets are built once in the constructor and the list is not changed afterwards, so the
	 * update loop iterates it as is.
	 */
	private final List<OnlineDataPacket> m_OnlineDataPackets = new ArrayList<>(10);

	/**
	 * Online values whose type the mapper service reports as mapped; they have no packet of their
	 * own and are filled through MappingEntry.calcValue after a read.
	 */
	private final Set<BaseImplOnlineValue> m_MappedValues;
	/**
	 * Holds the values for plain types; every OnlineDataPacket receives this same map at
	 * construction.
	 */
	private final IOnlineValueMap m_NumericValueMap = new NumericOnlineValueMap();

	public OnlineDataService(final IDevice device)
	{
		super(device);

		m_MappedValues = new HashSet<>();

		createOnlineDataPackets();
		// Services are looked up once here; if the mapper lookup yields null, isMappedValue treats
		// every type as plain.
		updateServices();
	}

	@Override
	public void closeService()
	{
		super.closeService();
		
		// The Modbus service and, if present, the mapper service are closed only when the base
		// service reports itself not valid after its own close.
		if (!isValid())
		{
			if (m_ValuesMapperService != null)
				m_ValuesMapperService.closeService();
			m_ModbusService.closeService();
		}
	}
	
	@Override
	protected boolean updateDataFromDevice() throws IOException
	{
		checkServiceValidity(null);

		boolean dataUpdated = updateValuesFromDevice();

		checkServiceValidity(null);

		return dataUpdated;
	}

	private boolean updateValuesFromDevice() throws IOException
	{
		boolean dataUpdated = false;

		final Map<ValueType, BaseImplOnlineValue> valueMap = getValueMap();
		// An empty value map skips all Modbus traffic and reports no update.
		if (!valueMap.isEmpty())
		{
			dataUpdated = readOnlineDataPackets(valueMap);
		}
		return dataUpdated;
	}

	private boolean readOnlineDataPackets(final Map<ValueType, BaseImplOnlineValue> valueMap) throws IOException
	{
		// Copied so the original types needed by mapped values can be added without touching the
		// base service's map.
		final Set<ValueType> valueTypes = new HashSet<>(valueMap.keySet());

		boolean dataUpdated = false;

		// Each returned entry holds one added reference on its original value; the finally block
		// releases them even when a read throws.
		final Set<MappingEntry> vTypeAdd = addMappedValuesToReadOut();
		
		for(final MappingEntry mappedEntry : vTypeAdd)
			valueTypes.add(mappedEntry.getValueTypeOrig());

		try
		{
			for (final OnlineDataPacket onlinedatapacket : m_OnlineDataPackets)
			{
				checkServiceValidity(null);

				// ORed so one read packet is enough to report an update, while every packet is
				// still visited.
				dataUpdated |= readOnlineDataPacket(valueTypes, onlinedatapacket);
			}
			
			// Mapped values are recomputed only after at least one packet was read, so they use
			// this cycle's originals.
			if (dataUpdated)
				updateMappedValuesFromReadOut(vTypeAdd);
		}
		finally
		{
			removeMappedValuesFromReadOut(vTypeAdd);
		}

		return dataUpdated;
	}

	private boolean readOnlineDataPacket(final Set<ValueType> valueTypes,
			final OnlineDataPacket onlineDataPacket) throws IOException
	{
		boolean dataUpdated;
		// Example: a packet covering types A and B is read when valueTypes holds only B; a packet
		// with neither is skipped and costs no request.
		if (onlineDataPacket.containsAtLeastOneValue(valueTypes))
		{
			onlineDataPacket.readValues();
			dataUpdated = true;
		}
		else
		{
			dataUpdated = false;
		}
		return dataUpdated;
	}

	@Override
	protected BaseImplOnlineValue addNewValueType(final ValueType valueType)
	{
		BaseImplOnlineValue value;
		// Mapped types get a MappedOnlineValue tracked in m_MappedValues; every other type goes
		// into the numeric map that the packets fill.
		if (isMappedValue(valueType))
		{
			value = new MappedOnlineValue(valueType);
			m_MappedValues.add(value);
		}
		else
		{
			value = m_NumericValueMap.addValueType(valueType);
		}
		return value;
	}

	private void removeValueTypeIntern(final BaseImplOnlineValue onlValue) 
	{
		// Decrement and release run under one lock on this object, so the zero check and the
		// removal are not interleaved with other synchronized code here.
		synchronized (this)
		{
			if (onlValue != null && onlValue.removeReference() == 0)
				releaseValueType(onlValue.getValueType(), onlValue);
		}
	}

	@Override
	protected void releaseValueType(final ValueType vType, final BaseImplOnlineValue onlValue)
	{
		// The value itself decides which container it leaves, matching where addNewValueType put
		// it.
		if (onlValue.isMappedValue())
			m_MappedValues.remove(onlValue);
		else
			m_NumericValueMap.removeValueType(onlValue.getValueType());
	}
	
	private boolean isMappedValue(final ValueType vType)
	{
		return Optional.ofNullable(m_ValuesMapperService)
				.map(srvc -> srvc.isMappedValue(vType))
				.orElse(false);
	}

	private MappedValueParams findValueParams(final ValueType vType)
	{
		MappedValueParams result;
		if (isMappedValue(vType))
			result = m_ValuesMapperService.findOrigValueType(vType);
		else
			result = null;
		return result;
	}

	@Override
	public boolean supportsWaveforms()
	{
		return false;
	}

	@Override
	public void addWaveform(final ValueType valueType)
	{
	}

	@Override
	public void removeWaveform(final ValueType valueType)
	{
	}

	@Override
	public float[] getWaveform(final ValueType valueType)
	{
		return new float[0];
	}

	@Override
	public int getPreferredUpdateInterval()
	{
		return PREFERRED_UPDATE_INTERVAL;
	}

	private void createOnlineDataPackets()
	{
		// Ranges with a null or empty set of value types get no packet and are never read.
		for (final AddressRange addrRange : ValueMapProData2.getAddressRangeContents())
		{
			final Set<ValueType> vtypeset = addrRange.getValueTypes();
			if ( vtypeset != null && !vtypeset.isEmpty())
			{
				final OnlineDataPacket onlDatapacket = new OnlineDataPacket(getDevice(), addrRange, m_NumericValueMap);
				m_OnlineDataPackets.add(onlDatapacket);
			}
		}
	}

	private void updateServices()
	{
		m_ModbusService = getDevice().getService(IModbusService.class);
		m_ValuesMapperService = getDevice().getService(ValuesMapperService.class);
	}

	private Set<MappingEntry> addMappedValuesToReadOut()
	{
		final Set<MappingEntry> vTypeAdd = new HashSet<>(m_MappedValues.size());
		for (final BaseImplOnlineValue mappedValue : m_MappedValues)
		{
			addMappedValueToReadOut(mappedValue, vTypeAdd);
		}
		return vTypeAdd;
	}

	/**
	 * Puts the original type into the numeric map and adds a reference so it survives until
	 * removeMappedValuesFromReadOut; a mapped value without found parameters is left out and not
	 * calculated this cycle.
	 */
	private void addMappedValueToReadOut(final BaseImplOnlineValue mappedValue, final Set<MappingEntry> vTypeAdd)
	{
		final MappedValueParams valueParams = findValueParams(mappedValue.getValueType());
		if (valueParams != null)
		{
			final BaseImplOnlineValue onlValueOrig = m_NumericValueMap.addValueType(valueParams.getVTypeOrig());
			onlValueOrig.addReference();
			vTypeAdd.add(new MappingEntry(valueParams, onlValueOrig, mappedValue));
		}
	}
	
	private void removeMappedValuesFromReadOut(final Set<MappingEntry> vTypeAdd)
	{
		for (final MappingEntry mappedEntry : vTypeAdd)
		{
			// Drops the reference taken before the read; only when the count reaches zero does the
			// original leave the numeric map.
			removeValueTypeIntern(mappedEntry.getOrigValue());
		}
	}

	private void updateMappedValuesFromReadOut(final Set<MappingEntry> vTypeAdd)
	{
		for (final MappingEntry mappedEntry : vTypeAdd)
			mappedEntry.calcValue();
	}

}
