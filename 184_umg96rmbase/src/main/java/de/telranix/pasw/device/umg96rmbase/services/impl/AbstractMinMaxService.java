/*
 * Device service that loads min/max values through a reader supplied by the subclass and then
 * answers queries from that stored snapshot. load gets the Modbus service, lets the reader fill
 * its results, copies the reader's value types and values into fields, and closes the Modbus
 * service in a finally block. Before the first successful load, the getters return an empty type
 * set, no min/max kinds and null values.
 */
package de.telranix.pasw.device.umg96rmbase.services.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rmbase.services.api.IMinMaxReader;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

public abstract class AbstractMinMaxService extends BaseService implements IMinMaxService
{
	/**
	 * Ordered by register number. If readMinMax throws, this set and m_Values keep whatever the
	 * previous load stored.
	 */
	private Set<ValueType> m_ValueTypes = new TreeSet<>(new ValueType.RegisterNumberComparator());
	private Optional<Map<IMinMaxType, Map<ValueType, MinMaxValue>>> m_Values = Optional.empty();

	public AbstractMinMaxService(IDevice device)
	{
		super(device);
	}

	@Override
	public void load() throws IOException
	{
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		try
		{
			IMinMaxReader minmaxReader = getMinMaxReader();

			minmaxReader.readMinMax(modbusService);

			m_ValueTypes = minmaxReader.getValueTypes();
			// A null map from the reader leaves m_Values empty, so later lookups return null
			// instead of failing.
			m_Values = Optional.ofNullable(minmaxReader.getValues()).map( values -> Collections.unmodifiableMap(values) );
		}
		finally
		{
			modbusService.closeService();
		}
	}

	@Override
	public void resetMinMaxOnDevice() throws IOException
	{
		IResetValuesService resetService = getDevice().getService(IResetValuesService.class);
		// Without a reset service on the device, this method does nothing.
		if (resetService != null)
		{
			try
			{
				EnumSet<ResetItems> resetItems = EnumSet.of(ResetItems.RESET_MINIMA_MAXIMA);
				resetService.resetValuesOnDevice(Collections.unmodifiableSet(resetItems));
			}
			finally
			{
				resetService.closeService();
			}
		}
	}

	@Override
	public Set<IMinMaxType> getSupportedMinMaxTypes()
	{
		return m_Values.map( Map::keySet ).orElseGet( Collections::emptySet );
	}
	

	@Override
	public Set<ValueType> getValueTypes()
	{
		return Collections.unmodifiableSet(m_ValueTypes);
	}

	@Override
	public MinMaxValue getValue(ValueType valueType, IMinMaxType minMax)
	{
		// Null if nothing is loaded, if the min/max kind is absent, or if the value type has no
		// entry under that kind.
		return  m_Values.map( values -> values.get(minMax) )
						.map( values -> values.get(valueType) )
						.orElse(null);
	}

	protected abstract IMinMaxReader getMinMaxReader()	throws IOException;
}
