package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.impl.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Results are keyed first by MinMaxEnum, then by ValueType; the Modbus connection is passed on
 * each readMinMax call, not held.
 */
public interface IMinMaxReader {

	/**
	 * Reads the minimum/maximum values.
	 *
	 * @param modbusService Modbus connection
	 * @throws java.io.IOException exceptions occurring during reading.
	 */
	void readMinMax(IModbusService modbusService) throws IOException;

	/**
	 *
	 * @return Set of value Types.
	 */
	Set<ValueType> getValueTypes();

	/**
	 *
	 * @return Map of minimum/maximum values.
	 */
	Map<MinMaxEnum, Map<ValueType, MinMaxValue>> getValues();

}
