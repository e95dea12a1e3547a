/*
 * Links this device type to its implementation. createDevice builds a new Device from the given
 * Lookup, and getType reports the internal name held by the shared TypeNameHelper singleton.
 */
package de.telranix.pasw.device.umg801_800ct24lp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceImplProvider;

import org.openide.util.Lookup;

/**
 * Linkverbindung zu den Implementierungen
 *
 */
public class DeviceImplProvider implements IDeviceImplProvider {


	/*
	 * (non-Javadoc)
	 *
	 * @see de.telranix.pasw.device.core.api.IDeviceImplProvider#createDevice(org.openide.util.Lookup)
	 */
	@Override
	public IDevice createDevice(final Lookup lkp) {
		return new Device(lkp);
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see de.telranix.pasw.device.core.api.IDeviceImplProvider#getType()
	 */
	@Override
	public String getType() {
		return TypeNameHelper.getInstance().getNameInternal();
	}

}
