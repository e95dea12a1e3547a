/*
 * Registers a NetBeans Lookup service that answers each device-tag request by wrapping the given
 * device in a new tag.
 */
package de.telranix.pasw.device.impl.base.tag;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
@ServiceProvider(service = de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory.class)

public class DeviceTagFactory implements IDeviceTagFactory{

	@Override
	public IDeviceTag getInstance(IDevice device) {
		// Nothing is cached, so each call yields a separate tag.
		return new DeviceTag(device);
	}

}
