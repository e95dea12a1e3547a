/*
 * Tag that carries a device, which callers read back through getDevice.
 */
package de.telranix.pasw.device.core.value.api.tag;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.tag.ITag;

public interface IDeviceTag extends ITag {
	
	IDevice getDevice();
	
}
