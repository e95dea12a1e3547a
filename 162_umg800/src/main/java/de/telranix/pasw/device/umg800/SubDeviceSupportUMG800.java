/*
 * Registers, as a service, sub-device support for this device type, which it identifies by the
 * lowercase key umg800.
 */
package de.telranix.pasw.device.umg800;

import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceSupport;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ISubDeviceSupport.class)
public class SubDeviceSupportUMG800 implements ISubDeviceSupport {
	@Override
	public String getDeviceType() {
		return "umg800";
	}
}
