/*
 * Answers value and type queries for the device by passing them straight to the static ValueMap
 * lookups, so instances hold no value state of their own.
 */
package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.umg103.modbus.valuemaps.ValueMap;

import java.util.Set;

public class ValuesService
				extends BaseService
				implements IValuesService
{
	public ValuesService(IDevice device) {
		super(device);
	}

	@Override
	public Set<Types> getTypes(Values value) {
		// The set is returned exactly as ValueMap gives it; nothing is filtered here.
		return ValueMap.getTypes(value);
	}

	@Override
	public Set<Values> getValues() {
		return ValueMap.getValues();
	}
}
