package de.telranix.pasw.device.impl.base.tag;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;

public class DeviceTagFactory implements IDeviceTagFactory{

	/**
	 * Each call makes a new tag, but tags for the same device compare equal.
	 */
	@Override
	public IDeviceTag getInstance(IDevice device) {
		return new DeviceTag(device);
	}

}
