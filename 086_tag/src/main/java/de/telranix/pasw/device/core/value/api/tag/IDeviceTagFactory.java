/*
 * Factory that produces the device tag for the device passed in.
 */
package de.telranix.pasw.device.core.value.api.tag;

import de.telranix.pasw.device.core.api.IDevice;

public interface IDeviceTagFactory {

	IDeviceTag getInstance(IDevice device);
	
}
