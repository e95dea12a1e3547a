/*
 * Creates device instances for this module. Each createDevice call builds a new Device from the
 * given Lookup and keeps no state between calls.
 */
package de.telranix.pasw.device.umg801_800ct24lp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;

import org.openide.util.Lookup;

/**
 * Modulinstanz für das Ger&auml;t
 *
 */
public class DeviceCreator implements IDeviceCreator {


	/*
	 * (non-Javadoc)
	 *
	 * @see de.telranix.pasw.device.core.api.IDeviceCreator#createDevice(org.openide.util.Lookup)
	 */
	@Override
	public IDevice createDevice(final Lookup params) {
		return new Device(params);
	}


}
