/*
 * Adapts the shared min/max reading service to the UMG20CM-CT6 by handing the base class its
 * lookup tables. The device goes straight to the base constructor, and the two overrides return
 * the shared singleton value map and time map for this device type.
 */
package de.telranix.pasw.device.umg20cmct6.modbus.services.minmax;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.minmax.AbstractMinMaxReader;
import de.telranix.pasw.device.umg20cm.valuemapsbase.AbstractMinMaxValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseMinMaxTimeMap;
import de.telranix.pasw.device.umg20cmct6.valuemaps.MinMaxTimeMap;
import de.telranix.pasw.device.umg20cmct6.valuemaps.MinMaxValueMap;

/**
 * Service to get the Min Max values
 */
public class MinMaxReader extends AbstractMinMaxReader {
	/**
	 * Creates a new instance of MinMaxReader
	 * 
	 * @param device	Device
	 */
	public MinMaxReader (IDevice device) {
		super (device);
	}

	
	@Override
	protected AbstractMinMaxValueMap getMinMaxValueMap () {
		// Returns the same shared instance on every call, so no per-reader map is built.
		return MinMaxValueMap.getInstance ();
	}
	
	@Override
	protected BaseMinMaxTimeMap getMinMaxTimeMap () {
		return MinMaxTimeMap.getInstance ();
	}
}
