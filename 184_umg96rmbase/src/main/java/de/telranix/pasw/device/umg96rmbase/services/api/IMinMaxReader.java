/*
 * Contract for a reader that pulls min/max measurements from a device through a Modbus service and
 * then exposes the value types and values it collected.
 */
package de.telranix.pasw.device.umg96rmbase.services.api;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

public interface IMinMaxReader 
{
	public void setAttributes(Lookup lookup);
	
	public void readMinMax(IModbusService modbusService) throws IOException;

	public Set<ValueType> getValueTypes();

	/**
	 * Results are keyed first by min/max kind, then by value type.
	 */
	public Map<IMinMaxType, Map<ValueType, MinMaxValue>> getValues();
}
